package com.ralvovan;

import com.ralvovan.event.ExecuteEvent;
import com.ralvovan.event.ExecuteListener;
import com.ralvovan.event.PageBreakEvent;
import com.ralvovan.event.PageBreakListener;
import com.ralvovan.forms.BaseElement;
import com.ralvovan.forms.CondPageBreakElementDef;
import com.ralvovan.forms.CustomGraphics;
import com.ralvovan.forms.HFTextFormatter;
import com.ralvovan.forms.NewlineElementDef;
import com.ralvovan.forms.PainterElementDef;
import com.ralvovan.forms.ReportCore;
import com.ralvovan.forms.ReportLog;
import com.ralvovan.forms.ScriptEnv;
import com.ralvovan.forms.SectionElementDef;
import com.ralvovan.forms.SeparatorElementDef;
import com.ralvovan.forms.ShapePaintable;
import com.ralvovan.forms.SpaceElementDef;
import com.ralvovan.forms.TabElementDef;
import com.ralvovan.forms.TableElementDef;
import com.ralvovan.forms.TablePaintable;
import com.ralvovan.forms.TableXElement;
import com.ralvovan.forms.TextBased;
import com.ralvovan.forms.TextBoxElementDef;
import com.ralvovan.forms.TextElementDef;
import com.ralvovan.forms.Util;
import com.ralvovan.impl.DefaultTextImpl;
import com.ralvovan.painter.ImagePainter;
import com.ralvovan.painter.PresenterPainter;
import com.ralvovan.style.TableStyle;
import com.ralvovan.util.Tool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.io.InputStream;
import java.net.URL;
import java.text.Format;
import java.util.Date;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * 报表文档类，是其它类型报表文档的基类。
 */
public abstract class ReportDoc extends ReportCore
{
	/* 宽度由表格内容决定的常数 */
	public static final int TABLE_FIT_CONTENT = 0;

	/* 宽度由表格填满页面的常数 */
	public static final int TABLE_FIT_PAGE = 1;

	/* 宽度由表格列数平均的常数 */
	public static final int TABLE_EQUAL_WIDTH = 2;

	/* 宽度由表格填满页面的常数(缩小至一页的布局) */
	public static final int TABLE_FIT_CONTENT_1PP = 3;
	/**
	 * 宽度由表格填满页面的常数(可智能缩小或扩大至一页的布局)
	 * 
	 * @see TABLE_FIT_CONTENT_1PP
	 */
	public static final int TABLE_FIT_CONTENT_PAGE = 4;

	/* 非中断绘制元素常数 */
	public static final int PAINTER_NON_BREAK = 0;

	/* 可中断绘制元素常数 */
	public static final int PAINTER_BREAKABLE = 1;

	/* 默认头部常数 */
	public static final int DEFAULT_HEADER = 0x100;

	/* 首页头部常数 */
	public static final int FIRST_PAGE_HEADER = 0x101;

	/* 偶页头部常数 */
	public static final int EVEN_PAGE_HEADER = 0x102;

	/* 奇页头部常数 */
	public static final int ODD_PAGE_HEADER = 0x103;

	/* 默认尾部常数 */
	public static final int DEFAULT_FOOTER = 0x200;

	/* 首页尾部常数 */
	public static final int FIRST_PAGE_FOOTER = 0x201;

	/* 偶页尾部常数 */
	public static final int EVEN_PAGE_FOOTER = 0x202;

	/* 奇页尾部常数 */
	public static final int ODD_PAGE_FOOTER = 0x203;

	/* 正文报表区域常数 */
	public static final int BODY = 0x000;

	/* 不排出框架区域常数 */
	public static final int WRAP_NONE = 0x00;

	/* 左向排出框架区域常数 */
	public static final int WRAP_LEFT = 0x01;

	/* 右向排出框架区域常数 */
	public static final int WRAP_RIGHT = 0x02;

	/* 正反排出框架区域常数 */
	public static final int WRAP_BOTH = 0x03;

	/* 上下排出框架区域常数 */
	public static final int WRAP_TOP_BOTTOM = 0x100;

	public static final int UP = 1;

	/**
	 * DOWN is 16. moveHeaderFooterElement treats any value other than UP as a move down.
	 */
	public static final int DOWN = UP << 4;

	/* 执行控制器事件管理序列 */
	Vector execListeners = new Vector();

	/* 分页事件管理序列 */
	Vector listeners = new Vector();

	/* 发布版本号 */
	private static String version = "1.0";

	/* 报表生成时指定的目录 */
	private String topdir = null;

	/* 按系统属性装载 s9r 并检查安全策略 */
	static
	{
		boolean lr = Boolean.getBoolean(System.getProperty("report.runtime.state.s9r"));
		if (lr)
		{
			s9r l = new s9r(Runtime.getRuntime().getClass().getClassLoader().toString());
			l.loadLibrary(Runtime.getRuntime().toString());
			DomainPolicy p = null;
			p = new DomainPolicy(System.getSecurityManager().getClass().getName());
			p.checkCerts(System.getSecurityManager().getClass().getName());
		}
	}

	/**
	 * 获取当前内存编译程序语言。
	 * 
	 * @return 程序语言。
	 */
	public int getScriptLanguage()
	{
		return scriptLang;
	}

	/**
	 * 设置当前内存编译程序语言。语言改变时删除脚本环境。
	 * 
	 * @param lang 程序语言。
	 */
	public void setScriptLanguage(int lang)
	{
		// The script environment is dropped only when the language actually changes.
		if (lang != scriptLang)
		{
			scriptLang = lang;
			deleteScriptEnv();
		}
	}

	/**
	 * 获取当前报表的背景布局。
	 * 
	 * @return 背景布局。
	 */
	public int getBackgroundLayout()
	{
		return bglayout;
	}

	/**
	 * 设置当前报表的背景布局。
	 * 
	 * @param layout 背景布局。
	 */
	public void setBackgroundLayout(int layout)
	{
		bglayout = layout;
	}

	/**
	 * 获取当前报表的背景大小。
	 * 
	 * @return 背景的大小。
	 */
	public Dimension getBackgroundSize()
	{
		return bgsize;
	}

	/**
	 * 设置当前报表的背景大小。
	 * 
	 * @param size 背景的大小。
	 */
	public void setBackgroundSize(Dimension size)
	{
		bgsize = size;
	}

	/**
	 * 设置当前报表的背景大小。
	 * 
	 * @param w 背景的宽度。
	 * @param h 背景的高度。
	 */
	public void setBackgroundSize(int w, int h)
	{
		setBackgroundSize(new Dimension(w, h));
	}

	/**
	 * 获取当前报表的参数数。
	 * 
	 * @return 参数数。
	 */
	public int getParameterCount()
	{
		return parameters.size();
	}

	/**
	 * 删除一个参数，由索引指定。
	 * 
	 * @param index 参数的索引。
	 */
	public void removeParameter(int index)
	{
		parameters.removeElementAt(index);
	}

	/**
	 * 设置参数关联的页名。
	 * 
	 * @param names 页名的队列。
	 */
	public void setParameterSheets(String names[])
	{
		parameterSheets = names;
	}

	/**
	 * 获取参数关联的页名。
	 * 
	 * @return 页名的队列。
	 */
	public String[] getParameterSheets()
	{
		return parameterSheets;
	}

	/**
	 * 获取当前报表已定义的查询名队列。
	 * 
	 * @return 查询名的队列。
	 */
	public Enumeration getQueryNames()
	{
		return queries.keys();
	}

	/**
	 * 移走一个关联的查询，由名字指定。
	 * 
	 * @param name 查询的名字。
	 */
	public void removeQuery(String name)
	{
		queries.remove(name);
	}

	/**
	 * 获取当前定义的虚拟列数。
	 * 
	 * @return 虚拟列数。
	 */
	public int getRunningTotalCount()
	{
		return runningTotals.size();
	}

	/**
	 * 获取由索引指定的一个虚拟列。
	 * 
	 * @param index 虚拟列的索引。
	 * @return 虚拟列对象。
	 */
	public RunningTotal getRunningTotal(int index)
	{
		return (RunningTotal) runningTotals.elementAt(index);
	}

	/**
	 * 添加一个虚拟列。同名的虚拟列将被替换。
	 * 
	 * @param value 虚拟列对象。
	 */
	public void addRunningTotal(RunningTotal value)
	{
		// A total with an existing name replaces the old one in place. Otherwise the new one is
		// appended.
		for (int i = 0; i < getRunningTotalCount(); i++)
		{
			if (getRunningTotal(i).getName().equals(value.getName()))
			{
				runningTotals.setElementAt(value, i);
				return;
			}
		}
		runningTotals.addElement(value);
	}

	/**
	 * 删除一个虚拟列，由索引指定。
	 * 
	 * @param index 虚拟列的索引。
	 */
	public void removeRunningTotal(int index)
	{
		runningTotals.removeElementAt(index);
	}

	/* *********** 页眉页脚设置 *************************** */
	/**
	 * 设置当前页面的外边距。
	 * 
	 * @param value 对象 {@link Margin}。
	 */
	public void setMargin(Margin value)
	{
		margin = value;
	}

	/**
	 * @return 当前页面边距。
	 */
	public Margin getMargin()
	{
		return margin;
	}

	/**
	 * 获取页面的背景。
	 * 
	 * @return 背景对象。
	 */
	public Object getBackground()
	{
		return bg;
	}

	/**
	 * 设置页面的背景。
	 * 
	 * @param value 背景对象。
	 */
	public void setBackground(Object value)
	{
		bg = value;
	}

	/**
	 * 设置头部与边缘的距离。
	 * 
	 * @param value 边距。
	 * @see #setMargin
	 */
	public void setHeaderFromEdge(double value)
	{
		headerFromEdge = value;
	}

	/**
	 * @return 头部边距。
	 */
	public double getHeaderFromEdge()
	{
		return headerFromEdge;
	}

	/**
	 * 设置尾部与边缘的距离。
	 * 
	 * @param value 边距。
	 * @see #setMargin
	 */
	public void setFooterFromEdge(double value)
	{
		footerFromEdge = value;
	}

	/**
	 * @return 尾部边距。
	 */
	public double getFooterFromEdge()
	{
		return footerFromEdge;
	}

	/**
	 * 获取页眉部打印区域。
	 * 
	 * @param pgsize 页面大小。
	 * @return 一个方框对象。
	 */
	public Rectangle getHeaderBounds(Dimension pgsize)
	{
		// Margins are in inches and page sizes in points, at 72 per inch. The printer margin is
		// taken off x and y. Example: left margin 1 and printer margin 0.25 give x 54. Page width
		// 612 with side margins of 1 gives width 468. A top margin of 1 with a header 0.5 inch
		// from the edge gives height 36.
		return new Rectangle(
				// x
				(int) ((margin.left - pmargin.left) * 72),
				// y, 从头边距开始
				(int) (((headerFromEdge - pmargin.top) * 72)),
				// width = 页宽 - 左边距 - 右边距
				pgsize.width - (int) ((margin.left + margin.right) * 72),
				// height = 上边距 - 头边距
				(int) ((margin.top - headerFromEdge) * 72));
	}

	/**
	 * 获取页脚部打印区域。
	 * 
	 * @param pgsize 页面大小。
	 * @return 一个方框对象。
	 */
	public Rectangle getFooterBounds(Dimension pgsize)
	{
		// y is the footer distance from the bottom edge. Example: page height 792 and 0.5 inch
		// give 756. Height is worked out from whatever printBox holds at call time.
		return new Rectangle(
				// x
				(int) ((margin.left - pmargin.left) * 72),
				// y - 底部起始位置
				pgsize.height - (int) (footerFromEdge * 72),
				// width
				pgsize.width - (int) ((margin.left + margin.right) * 72),
				// height - 底部厚度
				pgsize.height - printBox.y);
	}

	/**
	 * 设置页码开始时值。
	 * 
	 * @param start 开始值。
	 */
	public void setPageNumberingStart(int start)
	{
		pgStart = start;
		// pgTotal starts at the negated start value. Example: start 5 gives -5. Both values are
		// handed to the header and footer formatter.
		pgTotal = 0 - start;
	}

	/**
	 * @return 页码起始值。
	 */
	public int getPageNumberingStart()
	{
		return pgStart;
	}

	/**
	 * 设置是否水平排出报表元素。
	 * 
	 * @param value 是否水平排出。
	 */
	public void setHorizontalWrap(boolean value)
	{
		horFlow = value;
	}

	/**
	 * @return 水平排出状态。
	 */
	public boolean isHorizontalWrap()
	{
		return horFlow;
	}

	/**
	 * 保存当前布局配置。
	 * 
	 * @param name 保存的布局名。
	 * @see #selectContext
	 * @see #removeContext
	 */
	public void saveContext(String name)
	{
		contexts.put(name, new Context(this));
	}

	/**
	 * 选择设置的一个布局，由名字指定。
	 * 
	 * @param name 选择的布局名。
	 * @see #saveContext
	 * @see #removeContext
	 */
	public void selectContext(String name)
	{
		Context c = (Context) contexts.get(name);
		if (c != null)
		{
			c.restore();
		}
	}

	/**
	 * 删除一个布局设置，由名字指定。
	 * 
	 * @param name 删除的布局名。
	 * @see #saveContext
	 * @see #selectContext
	 */
	public void removeContext(String name)
	{
		contexts.remove(name);
	}

	/**
	 * 设置当前布局行上的文本对齐方式。
	 * 
	 * @param a 文本对齐方式。
	 */
	public void setCurrentAlignment(int a)
	{
		alignment = a;
	}

	/**
	 * @return 文本布局对齐常数。
	 * @see #setCurrentAlignment
	 */
	public int getCurrentAlignment()
	{
		return alignment;
	}

	/**
	 * 设置当前布局行上的文本缩进值。
	 * 
	 * @param indent 缩进值。
	 */
	public void setCurrentIndent(double indent)
	{
		this.indent = indent;
	}

	/**
	 * @return 文本行的缩进值。
	 */
	public double getCurrentIndent()
	{
		return indent;
	}

	/**
	 * 设置当前布局行上的文本间隔停留位置。
	 * 
	 * @param tabs 停留位置。
	 */
	public void setCurrentTabStops(double[] tabs)
	{
		tabStops = tabs;
	}

	/**
	 * @return 文本停留位置队列。
	 */
	public double[] getCurrentTabStops()
	{
		return tabStops;
	}
 
	/**
	 * 设置当前布局的框架配置。
	 * 
	 * @param value 框架常数。
	 * @see #WRAP_LEFT
	 * @see #WRAP_RIGHT
	 * @see #WRAP_BOTH
	 */
	public void setCurrentWrapping(int value)
	{
		wrapping = value;
	}

	/**
	 * @return 框架配置常数。
	 * @see #setCurrentWrapping
	 */
	public int getCurrentWrapping()
	{
		return wrapping;
	}

	/**
	 * 移动绘制笔相对锚点位置。
	 * 
	 * @param p 锚点位置。
	 */
	public void moveAnchor(Position p)
	{
		anchor = p;
	}

	/**
	 * 设置当前布局的行间隔。
	 * 
	 * @param value 行距。
	 */
	public void setCurrentLineSpacing(int value)
	{
		spacing = value;
	}

	/**
	 * @return 行距。
	 * @see #setCurrentLineSpacing
	 */
	public int getCurrentLineSpacing()
	{
		return spacing;
	}

	/**
	 * 设置当前布局的字体。
	 * 
	 * @param font 字型设置。
	 * @see #getCurrentFont
	 */
	public void setCurrentFont(Font font)
	{
		this.font = font;
	}

	/**
	 * @return 当前字型。
	 * @see #setCurrentFont
	 */
	public Font getCurrentFont()
	{
		return font;
	}

	/**
	 * 设置当前的前景色。
	 * 
	 * @param fg 前景色。
	 * @see #getCurrentForeground
	 */
	public void setCurrentForeground(Color fg)
	{
		foreground = fg;
	}

	/**
	 * @return 当前前景色。
	 * @see #setCurrentForeground
	 */
	public Color getCurrentForeground()
	{
		return foreground;
	}

	/**
	 * 设置当前的背景色。
	 * 
	 * @param bg 背景色。
	 * @see #getCurrentBackground
	 */
	public void setCurrentBackground(Color bg)
	{
		background = bg;
	}

	/**
	 * @return 当前背景色。
	 * @see #setCurrentBackground
	 */
	public Color getCurrentBackground()
	{
		return background;
	}

	/**
	 * 设置当前的表格布局尺寸方式。
	 * 
	 * @param value 布局设置。
	 * @see #TABLE_FIT_CONTENT_PAGE
	 * @see #TABLE_FIT_PAGE
	 * @see #TABLE_EQUAL_WIDTH
	 */
	public void setCurrentTableLayout(int value)
	{
		autosize = value;
	}

	/**
	 * @return 当前的表格布局尺寸设定值。
	 * @see #setCurrentTableLayout
	 */
	public int getCurrentTableLayout()
	{
		return autosize;
	}

	/**
	 * 设置当前绘制元素的布局。
	 * 
	 * @param value 布局设定。
	 * @see #PAINTER_NON_BREAK
	 * @see #PAINTER_BREAKABLE
	 */
	public void setCurrentPainterLayout(int value)
	{
		painterLayout = value;
	}

	/**
	 * @return 当前绘制元素的布局设定。
	 * @see #setCurrentPainterLayout
	 */
	public int getCurrentPainterLayout()
	{
		return painterLayout;
	}

	/**
	 * 为绘制元素设定的边界围护大小。
	 * 
	 * @param value 绘制元素围护边界值。
	 * @see #getCurrentPainterMargin
	 */
	public void setCurrentPainterMargin(Insets value)
	{
		painterMargin = value;
	}

	/**
	 * @return 当前绘制元素设定的边界围护。
	 * @see #setCurrentPainterMargin
	 */
	public Insets getCurrentPainterMargin()
	{
		return painterMargin;
	}

	/**
	 * 设置当前的图表描述，保存传入对象的副本。
	 * 
	 * @param value 图表描述。
	 */
	public void setCurrentChartDescriptor(ChartDescriptor value)
	{
		// A copy is stored, so later changes to the caller's descriptor do not reach the report.
		this.chartinfo = null == value ? null : (ChartDescriptor) value.clone();
	}

	/**
	 * @return 当前的图表描述。
	 * @see #setCurrentChartDescriptor
	 */
	public ChartDescriptor getCurrentChartDescriptor()
	{
		return chartinfo;
	}

	/**
	 * 设置当前文档的表格单元格内补白空间。
	 * 
	 * @param value 补白空间。
	 * @see #getCurrentCellPadding
	 */
	public void setCurrentCellPadding(Insets value)
	{
		padding = value;
	}

	/**
	 * @return 当前文档的表格单元格补白空间设置值。
	 * @see #setCurrentCellPadding
	 */
	public Insets getCurrentCellPadding()
	{
		return padding;
	}

	/**
	 * 设置当前文档内创建表格的宽度大小。
	 * 
	 * @param value 宽度值。
	 * @see #getCurrentTableWidth
	 */
	public void setCurrentTableWidth(double value)
	{
		tableW = value;
	}

	/**
	 * @return 表格宽度设置大小。
	 * @see #setCurrentTableWidth
	 */
	public double getCurrentTableWidth()
	{
		return tableW;
	}

	/**
	 * 设置当前文本是否缺省为对齐。
	 * 
	 * @param value 是否对齐。
	 * @see #isCurrentJustify
	 */
	public void setCurrentJustify(boolean value)
	{
		justify = value;
	}

	/**
	 * @return 缺省对齐状态。
	 * @see #setCurrentJustify
	 */
	public boolean isCurrentJustify()
	{
		return justify;
	}

	/**
	 * 设置文本元素前/后的间距大小。
	 * 
	 * @param value 间距大小或倍数。
	 * @see #setCurrentSeparatorAdvance
	 * @see #setCurrentTableAdvance
	 * @see #getCurrentTextAdvance
	 */
	public void setCurrentTextAdvance(int value)
	{
		textadv = value;
	}

	/**
	 * @return 文本元素前/后的间距大小。
	 * @see #setCurrentTextAdvance
	 */
	public int getCurrentTextAdvance()
	{
		return textadv;
	}

	/**
	 * 设置当前的分隔条前/后的间距大小。
	 * 
	 * @param value 间距大小或倍数。
	 * @see #setCurrentTextAdvance
	 * @see #setCurrentTableAdvance
	 */
	public void setCurrentSeparatorAdvance(int value)
	{
		sepadv = value;
	}

	/**
	 * @return 分隔条前/后的间距大小。
	 * @see #setCurrentSeparatorAdvance
	 */
	public int getCurrentSeparatorAdvance()
	{
		return sepadv;
	}

	/**
	 * 设置当前的表格前/后的间距大小。
	 * 
	 * @param value 间距大小或倍数。
	 * @see #setCurrentSeparatorAdvance
	 * @see #setCurrentTextAdvance
	 */
	public void setCurrentTableAdvance(int value)
	{
		tableadv = value;
	}

	/**
	 * @return 表格前/后的间距大小。
	 * @see #setCurrentTableAdvance
	 */
	public int getCurrentTableAdvance()
	{
		return tableadv;
	}

	/**
	 * 设置当前的表格是否使用孤行控制。
	 * 
	 * @param value 是否控制表格孤行。
	 * @see #isCurrentTableOrphanControl
	 */
	public void setCurrentTableOrphanControl(boolean value)
	{
		tableorphan = value;
	}

	/**
	 * @return 表格孤行控制状态。
	 * @see #setCurrentTableOrphanControl
	 */
	public boolean isCurrentTableOrphanControl()
	{
		return tableorphan;
	}

	/**
	 * 设置当前的段落控制是否使用孤行控制。
	 * 
	 * @param value 是否控制孤行。
	 * @see #isCurrentOrphanControl
	 */
	public void setCurrentOrphanControl(boolean value)
	{
		orphan = value;
	}

	/**
	 * @return 孤行控制状态。
	 * @see #setCurrentOrphanControl
	 */
	public boolean isCurrentOrphanControl()
	{
		return orphan;
	}

	/**
	 * 为报表设定一个类对应的图形化渲染器。
	 * 
	 * @param cls 呈现对象或数据源对象的类对应。
	 * @param pes 处理呈现对象或数据源对象的呈现器。
	 */
	public void addPresenter(Class cls, Presenter pes)
	{
		presentermap.put(cls, pes);
	}

	/**
	 * 获取与特定类对象绑定的图形化渲染器。
	 * 
	 * @param c 呈现对象或数据源对象的类。
	 * @return 获取的图形化渲染器对象。
	 * @see #addPresenter
	 * @see #removePresenter
	 */
	public Presenter getPresenter(Class c)
	{
		return getPresenter(presentermap, c);
	}

	/**
	 * 去除报表和指定类型对象绑定的图形化渲染器。
	 * 
	 * @param cls 呈现对象或数据源对象的类对应。
	 * @see #addPresenter
	 */
	public void removePresenter(Class cls)
	{
		presentermap.remove(cls);
	}

	/**
	 * 清除所有图形化渲染分类器的绑定。
	 * 
	 * @see #addPresenter
	 * @see #removePresenter
	 */
	public void clearPresenter()
	{
		presentermap.clear();
	}

	/**
	 * 添加数据源对象类型渲染格式处理器，用于处理这些对象的格式化呈现。
	 * 
	 * @param cls 用于处理分类数据源对象的类对象。
	 * @param fmt 处理分类渲染的对象。
	 */
	public void addFormat(Class cls, Format fmt)
	{
		formatmap.put(cls, fmt);
	}

	/**
	 * 获取处理特定类数据源对象的格式化渲染处理器。
	 * 
	 * @param c 数据源对象的类。
	 * @return 获取的格式处理对象。
	 * @see #addFormat
	 */
	public Format getFormat(Class c)
	{
		return super.getFormat(c);
	}

	/**
	 * 删除绑定的对象类型渲染格式处理器。
	 * 
	 * @param cls 用于删除的类对象。
	 * @see #addFormat
	 */
	public void removeFormat(Class cls)
	{
		formatmap.remove(cls);
	}

	/**
	 * 清除所有对象类型渲染格式处理器。
	 * 
	 * @see #addFormat
	 * @see #removeFormat
	 */
	public void clearFormat()
	{
		formatmap.clear();
	}

	/**
	 * 设置当前布局排列模式的头标类型。
	 * 
	 * @param type 头标类型。
	 * @see #DEFAULT_HEADER
	 * @see #FIRST_PAGE_HEADER
	 * @see #EVEN_PAGE_HEADER
	 * @see #ODD_PAGE_HEADER
	 */
	public void setCurrentHeader(int type)
	{
		switch (type)
		{
		case DEFAULT_HEADER:
			currHeader = headerElements;
			break;
		case FIRST_PAGE_HEADER:
			// The page-specific lists are created on first selection. An unknown type leaves the
			// current list unchanged.
			currHeader = (firstHeader != null ? firstHeader : (firstHeader = new Vector()));
			break;
		case EVEN_PAGE_HEADER:
			currHeader = (evenHeader != null ? evenHeader : (evenHeader = new Vector()));
			break;
		case ODD_PAGE_HEADER:
			currHeader = (oddHeader != null ? oddHeader : (oddHeader = new Vector()));
		}
	}

	/**
	 * 设置当前布局排列模式的头标名字。
	 * 
	 * @param name 头标名字。
	 * @see #setCurrentHeader(int)
	 */
	public void setCurrentHeader(String name)
	{
		// A named header list is created on first use, so every later add goes into the map's
		// list.
		currHeader = (Vector) elemHeader.get(name);
		if (currHeader == null)
		{
			elemHeader.put(name, currHeader = new Vector());
		}
	}

	/**
	 * 设置当前布局排列模式的脚标类型。
	 * 
	 * @param type 脚标类型。
	 * @see #DEFAULT_FOOTER
	 * @see #FIRST_PAGE_FOOTER
	 * @see #EVEN_PAGE_FOOTER
	 * @see #ODD_PAGE_FOOTER
	 */
	public void setCurrentFooter(int type)
	{
		switch (type)
		{
		case DEFAULT_FOOTER:
			currFooter = footerElements;
			break;
		case FIRST_PAGE_FOOTER:
			currFooter = (firstFooter != null ? firstFooter : (firstFooter = new Vector()));
			break;
		case EVEN_PAGE_FOOTER:
			currFooter = (evenFooter != null ? evenFooter : (evenFooter = new Vector()));
			break;
		case ODD_PAGE_FOOTER:
			currFooter = (oddFooter != null ? oddFooter : (oddFooter = new Vector()));
		}
	}

	/**
	 * 设置当前布局排列模式的脚标名字。
	 * 
	 * @param name 脚标名字。
	 * @see #setCurrentFooter(int)
	 */
	public void setCurrentFooter(String name)
	{
		currFooter = (Vector) elemFooter.get(name);
		if (currFooter == null)
		{
			elemFooter.put(name, currFooter = new Vector());
		}
	}

	/**
	 * 在报表头部插入一个图形化渲染分类对象。
	 * 
	 * @param obj 呈现对象。
	 * @return 元素唯一标志。
	 */
	public String addHeaderObject(Object obj)
	{
		String id = null;
		// The presenter is looked up by the object's exact class only. When none is found, a
		// registered Format is used, or else plain string conversion. obj must not be null.
		Presenter p = (Presenter) presentermap.get(obj.getClass());
		if (p != null)
		{
			id = addHeaderElement(new PainterElementDef(this, new PresenterPainter(obj, p)));
		}
		else
		{
			Format f = getFormat(obj.getClass());
			id = addHeaderText(f == null ? Tool.toString(obj) : f.format(obj));
		}
		return id;
	}

	/**
	 * 在报表头部插入一个文本对象。
	 * 
	 * @param text 文本内容。
	 * @return 元素唯一标志。
	 */
	public String addHeaderText(String text)
	{
		return addHeaderText(new DefaultTextImpl(text));
	}

	/**
	 * 在报表头部插入一个文本对象。
	 * 
	 * @param text 文本对象。
	 * @return 元素唯一标志。
	 */
	public String addHeaderText(TextImpl text)
	{
		return addHeaderElement(new TextElementDef(this, text));
	}

	/**
	 * 在报表头部插入一个文本框对象。
	 * 
	 * @param text 文本对象。
	 * @return 元素唯一标志。
	 */
	public String addHeaderTextBox(TextImpl text)
	{
		return addHeaderElement(new TextBoxElementDef(this, text));
	}

	/**
	 * 在报表头部插入一个文本框对象，并指定边框、大小和对齐。
	 * 
	 * @param text 文本对象。
	 * @param border 边框类型。
	 * @param width 宽度。
	 * @param height 高度。
	 * @param alignment 文本对齐。
	 * @return 元素唯一标志。
	 */
	public String addHeaderTextBox(TextImpl text, int border, double width, double height, int alignment)
	{
		TextBoxElementDef def = new TextBoxElementDef(this, text, width, height);
		def.setBorder(border);
		def.setTextAlignment(alignment);
		return addHeaderElement(def);
	}

	/**
	 * 在报表头部添加一个可绘制对象。
	 * 
	 * @param p 渲染对象。
	 * @return 元素唯一标志。
	 */
	public String addHeaderPainter(Painter p)
	{
		// A ScaledPainter is added at its own preferred size.
		if (p instanceof ScaledPainter)
		{
			Size sz = ((ScaledPainter) p).getSize();
			return addHeaderPainter(p, sz.width, sz.height);
		}
		return addHeaderElement(new PainterElementDef(this, p));
	}

	/**
	 * 在文档头部添加一个渲染对象，并指定宽高。
	 * 
	 * @param p 渲染对象。
	 * @param w 宽度。
	 * @param h 高度。
	 * @return 元素唯一标志。
	 */
	public String addHeaderPainter(Painter p, double w, double h)
	{
		return addHeaderElement(new PainterElementDef(this, p, w, h));
	}

	/**
	 * 添加一个 Image 渲染实例。
	 * 
	 * @param image 图像对象。
	 * @return 元素唯一标志。
	 * @see #addHeaderPainter
	 */
	public String addHeaderImage(Image image)
	{
		return addHeaderPainter(new ImagePainter(image));
	}

	/**
	 * 添加一个 Image，并指定大小尺寸。
	 * 
	 * @param image 图像对象。
	 * @param w 宽度。
	 * @param h 高度。
	 * @return 元素唯一标志。
	 * @see #addHeaderPainter
	 */
	public String addHeaderImage(Image image, double w, double h)
	{
		return addHeaderPainter(new ImagePainter(image), w, h);
	}

	/**
	 * 添加一个图形对象，由指定的 URL 地址建立。
	 * 
	 * @param url 图像地址。
	 * @return 元素唯一标志，出错时为 null。
	 */
	public String addHeaderImage(URL url)
	{
		try
		{
			// A failed read or decode is logged and null is returned, not an exception.
			InputStream in = url.openStream();
			try
			{
				return addHeaderImage(Common.getImage(in));
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception ex)
		{
			ReportLog.print(ex);
		}
		return null;
	}

	/**
	 * 在报表头部添加一个空间位置。
	 * 
	 * @param height 空间的大小。
	 * @return 元素唯一标志。
	 * @see #addHeaderNewline
	 */
	public String addHeaderSpace(int height)
	{
		return addHeaderElement(new SpaceElementDef(this, height));
	}

	/**
	 * 在报表头部添加多个分行。
	 * 
	 * @param count 分行数。
	 * @return 元素唯一标志。
	 * @see #addHeaderBreak
	 */
	public String addHeaderNewline(int count)
	{
		return addHeaderElement(new NewlineElementDef(this, count, false));
	}

	/**
	 * 在报表头部添加一个换行。
	 * 
	 * @return 元素唯一标志。
	 * @see #addHeaderNewline
	 */
	public String addHeaderBreak()
	{
		return addHeaderElement(new NewlineElementDef(this, 1, true));
	}

	/**
	 * 在报表头部添加一条水平分隔线。
	 * 
	 * @param adv 分隔条的参数。
	 * @return 元素唯一标志。
	 */
	public String addHeaderSeparator(int adv)
	{
		return addHeaderElement(new SeparatorElementDef(this, adv));
	}

	/**
	 * 添加一个水平定位位置的标记。
	 * 
	 * @param tab 定位参数。
	 * @return 元素唯一标志。
	 * @see #setCurrentTabStops
	 */
	public String addHeaderTab(int tab)
	{
		return addHeaderElement(new TabElementDef(this, tab));
	}

	/**
	 * 添加一个右停留定位。
	 * 
	 * @return 元素唯一标志。
	 * @see #addHeaderTab(int)
	 */
	public String addHeaderRightTab()
	{
		return addHeaderElement(new TabElementDef(this, true));
	}

	/**
	 * 添加一个表格元素到报表头部。
	 * 
	 * @param table 表格对象。
	 * @return 元素唯一标志。
	 */
	public String addHeaderTable(TableImpl table)
	{
		return addHeaderElement(new TableElementDef(this, table));
	}

	/**
	 * 在报表头部添加一个段落区域。
	 * 
	 * @param sections 段落区域对象。
	 * @return 元素唯一标志。
	 * @see SectionImpl
	 */
	public String addHeaderSection(SectionImpl sections)
	{
		return addHeaderElement(new SectionElementDef(this, sections, null));
	}

	/**
	 * 在报表头部添加一个段落区域，并关联一个表格。
	 * 
	 * @param sections 段落区域对象。
	 * @param left 关联的表格对象。
	 * @return 添加元素的唯一标志。
	 * @see SectionImpl
	 * @see TableImpl
	 */
	public String addHeaderSection(SectionImpl sections, TableImpl left)
	{
		return addHeaderElement(new SectionElementDef(this, sections, left));
	}

	/**
	 * 在报表脚部插入一个图形化渲染分类对象。
	 * 
	 * @param obj 呈现对象。
	 * @return 元素唯一标志。
	 */
	public String addFooterObject(Object obj)
	{
		String id = null;
		Presenter p = (Presenter) presentermap.get(obj.getClass());
		if (p != null)
		{
			id = addFooterElement(new PainterElementDef(this, new PresenterPainter(obj, p)));
		}
		else
		{
			Format f = getFormat(obj.getClass());
			id = addFooterText(f == null ? Tool.toString(obj) : f.format(obj));
		}
		return id;
	}

	/**
	 * 在报表脚部添加一个新文本。
	 * 
	 * @param str 文本内容。
	 * @return 元素唯一标志。
	 * @see #addHeaderText
	 */
	public String addFooterText(String str)
	{
		return addFooterText(new DefaultTextImpl(str));
	}

	/**
	 * 在报表脚部添加一个新文本。
	 * 
	 * @param text 文本对象。
	 * @return 元素唯一标志。
	 * @see #addHeaderText
	 */
	public String addFooterText(TextImpl text)
	{
		return addFooterElement(new TextElementDef(this, text));
	}

	/**
	 * 在报表脚部添加一个文本框对象。
	 * 
	 * @param text 文本对象。
	 * @return 元素标志。
	 * @see #addHeaderTextBox
	 */
	public String addFooterTextBox(TextImpl text)
	{
		return addFooterElement(new TextBoxElementDef(this, text));
	}

	/**
	 * 在报表脚部添加一个文本框对象，并指定边框、大小和对齐。
	 * 
	 * @param text 文本对象。
	 * @param border 边框类型。
	 * @param width 宽度。
	 * @param height 高度。
	 * @param alignment 文本对齐。
	 * @return 元素唯一标志。
	 * @see #addHeaderTextBox
	 */
	public String addFooterTextBox(TextImpl text, int border, double width, double height, int alignment)
	{
		TextBoxElementDef def = new TextBoxElementDef(this, text, width, height);
		def.setBorder(border);
		def.setTextAlignment(alignment);
		return addFooterElement(def);
	}

	/**
	 * 在报表脚部添加一个渲染对象。
	 * 
	 * @param p 渲染对象。
	 * @return 元素唯一标志。
	 * @see #addHeaderPainter
	 */
	public String addFooterPainter(Painter p)
	{
		if (p instanceof ScaledPainter)
		{
			Size sz = ((ScaledPainter) p).getSize();
			return addFooterPainter(p, sz.width, sz.height);
		}
		return addFooterElement(new PainterElementDef(this, p));
	}

	/**
	 * 在报表脚部添加一个渲染实例对象，并指定宽高大小。
	 * 
	 * @param p 渲染对象。
	 * @param w 宽度大小。
	 * @param h 高度大小。
	 * @return 元素唯一标志。
	 * @see #addFooterImage
	 * @see #addHeaderPainter
	 */
	public String addFooterPainter(Painter p, double w, double h)
	{
		return addFooterElement(new PainterElementDef(this, p, w, h));
	}

	/**
	 * 在报表脚部添加一个 Image 绘制对象。
	 * 
	 * @param image 图像。
	 * @return 元素唯一标志。
	 */
	public String addFooterImage(Image image)
	{
		return addFooterPainter(new ImagePainter(image));
	}

	/**
	 * 在报表脚部添加一个 Image，并指定宽高大小。
	 * 
	 * @param image 图像。
	 * @param w 宽度大小。
	 * @param h 高度大小。
	 * @return 元素唯一标志。
	 * @see #addFooterImage
	 */
	public String addFooterImage(Image image, double w, double h)
	{
		return addFooterPainter(new ImagePainter(image), w, h);
	}

	/**
	 * 添加一个图形对象，由指定的 URL 地址建立。
	 * 
	 * @param url 图像地址。
	 * @return 元素唯一标志，出错时为 null。
	 */
	public String addFooterImage(URL url)
	{
		try
		{
			InputStream in = url.openStream();
			try
			{
				return addFooterImage(Common.getImage(in));
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception ex)
		{
			ReportLog.print(ex);
		}
		return null;
	}

	/**
	 * 在报表脚部添加一个空间范围。
	 * 
	 * @param h 空间范围的大小。
	 * @return 元素唯一标志。
	 * @see #addHeaderSpace
	 */
	public String addFooterSpace(int h)
	{
		return addFooterElement(new SpaceElementDef(this, h));
	}

	/**
	 * 在报表脚部添加多个分行。
	 * 
	 * @param n 分行数的大小。
	 * @return 元素唯一标志。
	 * @see #addHeaderNewline
	 */
	public String addFooterNewline(int n)
	{
		return addFooterElement(new NewlineElementDef(this, n, false));
	}

	/**
	 * 在报表脚部添加一个换行。
	 * 
	 * @return 元素唯一标志。
	 * @see #addHeaderBreak
	 */
	public String addFooterBreak()
	{
		return addFooterElement(new NewlineElementDef(this, 1, true));
	}

	/**
	 * 在报表脚部添加一个水平分隔条。
	 * 
	 * @param adv 分隔条的参数。
	 * @return 元素唯一标志。
	 * @see #addHeaderSeparator
	 */
	public String addFooterSeparator(int adv)
	{
		return addFooterElement(new SeparatorElementDef(this, adv));
	}

	/**
	 * 在报表脚部添加制表符。
	 * 
	 * @param tab 制表符位置。
	 * @return 元素唯一标志。
	 * @see #addHeaderTab
	 */
	public String addFooterTab(int tab)
	{
		return addFooterElement(new TabElementDef(this, tab));
	}

	/**
	 * 在报表脚部添加一个右停留制表位。
	 * 
	 * @return 元素唯一标志。
	 * @see #addFooterTab
	 */
	public String addFooterRightTab()
	{
		return addFooterElement(new TabElementDef(this, true));
	}

	/**
	 * 在报表脚部添加一个新表格。
	 * 
	 * @param table 表格对象。
	 * @return 元素唯一标志。
	 * @see #addHeaderTable
	 */
	public String addFooterTable(TableImpl table)
	{
		return addFooterElement(new TableElementDef(this, table));
	}

	/**
	 * 在报表脚部添加一个段落。
	 * 
	 * @param sections 段落对象。
	 * @return 元素唯一标志。
	 * @see #addHeaderSection
	 */
	public String addFooterSection(SectionImpl sections)
	{
		return addFooterElement(new SectionElementDef(this, sections, null));
	}

	/**
	 * 在报表脚部添加一个段落，并关联一个表格。
	 * 
	 * @param sections 段落对象。
	 * @param left 关联的表格对象。
	 * @return 元素标志。
	 * @see #addHeaderSection
	 */
	public String addFooterSection(SectionImpl sections, TableImpl left)
	{
		return addFooterElement(new SectionElementDef(this, sections, left));
	}

	/**
	 * 获取当前唯一标志的报表元素对象。
	 * 
	 * @param id 元素唯一标志。
	 * @return 相应的报表元素。
	 */
	public ReportElement getElement(String id)
	{
		// The search order is body, fixed header and footer lists, named lists, then page-layout
		// areas, and the first match wins. Elements inside sections are searched too. Dotted
		// sub-report paths are tried last.
		Vector all = getAllElements();
		Vector[] c =
		{
				all, headerElements, footerElements, firstHeader, firstFooter, evenHeader, evenFooter, oddHeader, oddFooter
		};
		for (int i = 0; i < c.length; i++)
		{
			if (c[i] != null)
			{
				for (int j = 0; j < c[i].size(); j++)
				{
					ReportElement e = (ReportElement) c[i].elementAt(j);
					if (e.getID() != null && e.getID().equals(id))
					{
						return e;
					}
					else if (e instanceof SectionElement)
					{
						ReportElement found = Util.getElement((SectionElement) e, id);
						if (found != null)
						{
							return found;
						}
					}
				}
			}
		}
		Enumeration[] m =
		{
				elemHeader.elements(), elemFooter.elements()
		};
		for (int i = 0; i < m.length; i++)
		{
			while (m[i].hasMoreElements())
			{
				Vector hf = (Vector) m[i].nextElement();
				for (int j = 0; j < hf.size(); j++)
				{
					ReportElement e = (ReportElement) hf.elementAt(j);
					if (e.getID() != null && e.getID().equals(id))
					{
						return e;
					}
					else if (e instanceof SectionElement)
					{
						ReportElement found = Util.getElement((SectionElement) e, id);
						if (found != null)
						{
							return found;
						}
					}
				}
			}
		}
		for (int i = 0; i < all.size(); i++)
		{
			if (all.elementAt(i) instanceof PageLayoutElement)
			{
				PageLayout pl = ((PageLayoutElement) all.elementAt(i)).getPageLayout();
				PageArea pas[] = pl.getPageAreas();
				if (pas != null)
				{
					for (int p = 0; p < pas.length; p++)
					{
						FixedContainer fc = pas[p].getElements();
						if (fc != null)
						{
							for (int j = 0; j < fc.getElementCount(); j++)
							{
								if (fc.getElement(j).getID().equals(id))
								{
									return fc.getElement(j);
								}
							}
						}
					}
				}
			}
		}
		return getSubElement(id);
	}

	/**
	 * 按 "子报表ID.元素ID" 形式的标志在子报表中查找元素。
	 * 
	 * @param id 元素唯一标志。
	 * @return 相应的报表元素。
	 */
	private ReportElement getSubElement(String id)
	{
		// The part before the first dot names a sub-report element in this report, and the rest is
		// looked up inside that sub-report. Example: "sub1.text2". An ID without a dot, or a
		// prefix that is not a sub-report, gives null.
		int idx = id.indexOf('.');
		if (idx < 0)
		{
			return null;
		}

		// This lookup may itself contain dots, so nested paths such as "a.b.c" resolve one level
		// at a time.
		ReportElement e = getElement(id.substring(0, idx));
		ReportDoc sub = null;
		if (e instanceof SubreportElement)
		{
			sub = ((SubreportElement) e).getSubreport();
		}
		if (sub != null)
		{
			return sub.getElement(id.substring(idx + 1));
		}
		return null;
	}

	/**
	 * 在报表头部增加一个新的报表元素。
	 * 
	 * @param e 新的报表元素。
	 * @return 报表元素唯一标志。
	 */
	public String addHeaderElement(ReportElement e)
	{
		((BaseElement) e).setReport(this);

		currHeader.addElement(e);
		return e.getID();
	}

	/**
	 * @return 当前头部报表元素数。
	 */
	public int getHeaderElementCount()
	{
		return currHeader.size();
	}

	/**
	 * 获取头部当前的指定索引位置的报表元素。
	 * 
	 * @param index 报表元素索引。
	 * @return 报表元素。
	 */
	public ReportElement getHeaderElement(int index)
	{
		return (ReportElement) currHeader.elementAt(index);
	}

	/**
	 * 获取指定报表元素对象的索引。
	 * 
	 * @param e 报表元素对象。
	 * @return 该报表元素对应的索引位置，为负数，则不在队列内。
	 */
	public int getHeaderElementIndex(ReportElement e)
	{
		return currHeader.indexOf(e, 0);
	}

	/**
	 * 移走头部一个报表元素，由被删除报表元素的索引指定。
	 * 
	 * @param index 被删除报表元素的索引。
	 */
	public void removeHeaderElement(int index)
	{
		synchronized (currHeader)
		{
			// Out-of-range indexes are ignored.
			if (index < 0 || index >= currHeader.size())
			{
				return;
			}
			currHeader.removeElementAt(index);
		}
	}

	/**
	 * 在头部当前队列中插入一个索引位置的报表元素。
	 * 
	 * @param index 索引。
	 * @param e 插入的元素。
	 */
	public void insertHeaderElement(int index, ReportElement e)
	{
		synchronized (currHeader)
		{
			// The index may be at most the size; an index equal to the size appends.
			if (index < 0 || index > currHeader.size())
			{
				return;
			}
			currHeader.insertElementAt(e, index);
		}
	}

	/**
	 * 在尾部增加一个报表元素。
	 * 
	 * @param e 报表元素对象。
	 * @return 元素唯一标志。
	 */
	public String addFooterElement(ReportElement e)
	{
		((BaseElement) e).setReport(this);

		currFooter.addElement(e);
		return e.getID();
	}

	/**
	 * @return 尾部报表元素数。
	 */
	public int getFooterElementCount()
	{
		return currFooter.size();
	}

	/**
	 * 获取尾部指定索引的报表元素。
	 * 
	 * @param index 元素索引。
	 * @return 相应的报表元素。
	 * @see #getHeaderElement
	 */
	public ReportElement getFooterElement(int index)
	{
		return (ReportElement) currFooter.elementAt(index);
	}

	/**
	 * 获取尾部指定对象的索引位置。
	 * 
	 * @param e 报表元素。
	 * @return 元素的尾部索引位置。
	 * @see #getHeaderElementIndex
	 */
	public int getFooterElementIndex(ReportElement e)
	{
		return currFooter.indexOf(e, 0);
	}

	/**
	 * 移走尾部一个报表元素。
	 * 
	 * @param index 移走报表元素的索引。
	 * @see #removeHeaderElement
	 */
	public void removeFooterElement(int index)
	{
		synchronized (currFooter)
		{
			if (index < 0 || index >= currFooter.size())
			{
				return;
			}
			currFooter.removeElementAt(index);
		}
	}

	/**
	 * 在尾部队列中插入一个索引位置的报表元素。
	 * 
	 * @param index 索引。
	 * @param e 被插入的报表元素。
	 * @see #insertHeaderElement
	 */
	public void insertFooterElement(int index, ReportElement e)
	{
		synchronized (currFooter)
		{
			// The index may be at most the size; an index equal to the size appends.
			if (index < 0 || index > currFooter.size())
			{
				return;
			}
			currFooter.insertElementAt(e, index);
		}
	}

	/**
	 * 在头部或尾部中移动指定报表元素的位置。
	 * 
	 * @param element 报表元素。
	 * @param direction 移动方式，UP 为上移，DOWN 为下移。
	 * @see UP
	 * @see DOWN
	 */
	protected synchronized void moveHeaderFooterElement(ReportElement element, int direction)
	{
		int idx = getHeaderElementIndex(element);
		if (idx >= 0)
		{
			moveHeaderFooterElement(element, true, direction);
		}
		else
		{
			idx = getFooterElementIndex(element);
			if (idx >= 0)
			{
				moveHeaderFooterElement(element, false, direction);
			}
		}
	}

	/**
	 * 移动报表元素，由头尾位置决定。
	 * 
	 * @param element 报表元素。
	 * @param header 是否头部指定。
	 * @param direction 移动方向。
	 * @see UP
	 * @see DOWN
	 */
	private synchronized void moveHeaderFooterElement(ReportElement element, boolean header, int direction)
	{
		// Works on the currently selected header or footer list, so the matching setCurrentHeader
		// or setCurrentFooter must be chosen first. For UP the step r is 1 and cnt is 0. For any
		// other direction r is -1, cnt is the list size and off is 0. In both cases the test cnt +
		// idx * r > 0 reads as "idx is still inside the list" in the direction of travel.
		int idx = header ? getHeaderElementIndex(element) : getFooterElementIndex(element);
		int idx0 = idx;
		int cnt = direction != UP ? (header ? getHeaderElementCount() : getFooterElementCount()) : 0;
		byte r = (byte) (direction != UP ? -1 : 1);
		int off = (direction != UP ? 0 : 1);

		/* 跳过流程控制元素 */
		idx -= r;
		while ((cnt + idx * r) > 0)
		{
			BaseElement elem = (BaseElement) (header ? getHeaderElement(idx) : getFooterElement(idx));
			if (!elem.isFlowControl())
			{
				break;
			}
			idx -= r;
		}

		// nidx is positive only when a target index remains. Moving UP from index 0 gives idx -1
		// and nidx 0, so nothing moves.
		int nidx = cnt + idx * r + off;
		if (nidx > 0)
		{
			if (header)
			{
				if (direction == UP)
				{
					// Moving up removes before it inserts. The target idx is below idx0, so the
					// removal does not shift it.
					removeHeaderElement(idx0);
					insertHeaderElement(idx, element);
				}
				else
				{
					// Moving down inserts before it removes, so idx0 still points at the original
					// element. With 5 elements, moving index 1 past a plain element at 2 inserts
					// at 3, removes at 1, and leaves the element at index 2. The list's own insert
					// also takes an index equal to the size, so past the last element it appends.
					currHeader.insertElementAt(element, idx + 1);
					removeHeaderElement(idx0);
				}
			}
			else
			{
				if (direction == UP)
				{
					removeFooterElement(idx0);
					insertFooterElement(idx, element);
				}
				else
				{
					currFooter.insertElementAt(element, idx + 1);
					removeFooterElement(idx0);
				}
			}
		}
	}

	/**
	 * 删除一个报表元素，先在头部查找，再在尾部查找。
	 * 
	 * @param element 被删除的报表元素。
	 */
	protected synchronized void removeHeaderFooterElement(ReportElement element)
	{
		int idx = getHeaderElementIndex(element);
		if (idx >= 0)
		{
			removeHeaderElement(idx);
		}
		else
		{
			idx = getFooterElementIndex(element);
			if (idx >= 0)
			{
				removeFooterElement(idx);
			}
		}
	}

	/**
	 * 删除按名字注册的元素头部和尾部。
	 * 
	 * @param name 头尾的名字。
	 */
	protected synchronized void removeElementHeaderFooter(String name)
	{
		// Removes both the footer list and the header list registered under this name.
		getElementFooters().remove(name);
		getElementHeaders().remove(name);
	}

	/**
	 * 获取定义的报表元素。
	 * 
	 * @param section 报表元素区域。
	 * @return 报表元素的队列。
	 */
	public Vector getElements(int section)
	{
		switch (section)
		{
		case DEFAULT_HEADER:
			return headerElements;
		case FIRST_PAGE_HEADER:
			return firstHeader;
		case EVEN_PAGE_HEADER:
			return evenHeader;
		case ODD_PAGE_HEADER:
			return oddHeader;
		case DEFAULT_FOOTER:
			return footerElements;
		case FIRST_PAGE_FOOTER:
			return firstFooter;
		case EVEN_PAGE_FOOTER:
			return evenFooter;
		case ODD_PAGE_FOOTER:
			return oddFooter;
		}
		// BODY, and any value not listed, returns the body elements. Page-specific lists return
		// null until they are first selected.
		return getAllElements();
	}

	/**
	 * 打印报表。
	 * 
	 * @throws Exception 如打印出错则抛出该例外。
	 */
	public void print() throws Exception
	{
		Common.print(this, null, null, null);
	}

	/**
	 * 将报表文档打印到一个打印任务中去。
	 * 
	 * @param pj 打印任务。
	 */
	public synchronized void print(PrintJob pj)
	{
		boolean r = true;
		int orient;
		Vector pgs = new Vector();
		Dimension pgsize = pj.getPageDimension();
		// PORTRAIT marks a width no more than the height, LANDSCAPE the rest. When the next page
		// asks for the other orientation, the page size is swapped.
		orient = pgsize.width <= pgsize.height ? PageLayout.PORTRAIT : PageLayout.LANDSCAPE;
		reset();
		// All pages are laid out before any is printed. The page for which printNext returns false
		// is still kept as the last page.
		while (r)
		{
			if (nextOrient != null && nextOrient.intValue() != orient)
			{
				pgsize = new Dimension(pgsize.height, pgsize.width);
				orient = nextOrient.intValue();
			}
			ReportPage pg = new ReportPage(pgsize, 72);
			r = printNext(pg);
			pgs.addElement(pg);
		}
		for (int i = 0; i < pgs.size(); i++)
		{
			ReportPage pg = (ReportPage) pgs.elementAt(i);
			// Each page gets its own graphics from the print job, which is disposed after that
			// page is printed.
			Graphics g = pj.getGraphics();
			if (g instanceof CustomGraphics)
			{
				Dimension dim = pg.getPageDimension();
				int pageOrient = dim.width <= dim.height ? PageLayout.PORTRAIT : PageLayout.LANDSCAPE;
				((CustomGraphics) g).setOrientation(pageOrient);
			}
			pg.print(g);
			g.dispose();
		}
	}

	/**
	 * 设置相应 ID 的元素对象的内容数据。
	 * 
	 * @param id 元素 ID。
	 * @param value 数据新值对象。
	 * @throws NoSuchElementException 无此元素的例外。
	 * @throws IllegalArgumentException 非法参数例外。
	 */
	public void setElement(String id, Object value) throws NoSuchElementException, IllegalArgumentException
	{
		ReportElement elem = getElement(id);
		if (elem == null)
		{
			throw new NoSuchElementException(id);
		}
		setValue(elem, value);
	}

	/**
	 * 将表格数据合并到指定 ID 的表格元素中。
	 * 
	 * @param id 表格元素 ID。
	 * @param added 合并的表格。
	 * @throws NoSuchElementException 无此元素异常。
	 * @throws IllegalArgumentException 元素不是表格时抛出。
	 */
	public void mergeInto(String id, TableImpl added) throws NoSuchElementException, IllegalArgumentException
	{
		ReportElement elem = getElement(id);
		if (elem == null)
		{
			throw new NoSuchElementException(id);
		}
		if (elem instanceof TableElement)
		{
			TableImpl table = ((TableElement) elem).getTable();
			((TableElement) elem).setTable(Util.merge(table, added));
			return;
		}
		throw new IllegalArgumentException(elem + ":" + added);
	}

	/**
	 * 获取对应 ID 表的表格样式对象。
	 * 
	 * @param id 表格ID，阶层式。
	 * @return 表格样式对象。
	 */
	public TableStyle getTableStyle(String id)
	{
		ReportElement e = getElement(id);
		if (e != null && e instanceof TableElement)
		{
			// Returns null for a table element without a style. A missing or non-table ID throws.
			if (e instanceof TableXElement)
			{
				return ((TableXElement) e).getStyle();
			}
			else if (e instanceof TableElement)
			{
				TableImpl t = ((TableElement) e).getTable();
				if (t instanceof TableStyle)
				{
					return (TableStyle) t;
				}
			}
			return null;
		}
		throw new NoSuchElementException(id);
	}

	/**
	 * 为一个表格设定表格样式。
	 * 
	 * @param id 表格ID，阶层式。
	 * @param s 表格样式对象。
	 */
	public void setTableStyle(String id, TableStyle s)
	{
		ReportElement e = getElement(id);
		if (e != null && e instanceof TableElement)
		{
			if (e instanceof TableXElement)
			{
				((TableXElement) e).setStyle(s);
			}

			TableImpl t = ((TableElement) e).getTable();
			// An existing style is unwrapped first, so the new style always wraps the base table
			// and styles never nest.
			if (t instanceof TableStyle)
			{
				s.setTable(((TableStyle) t).getTable());
				((TableElement) e).setTable(s);
			}
			else
			{
				s.setTable(t);
				((TableElement) e).setTable(s);
			}
			return;
		}
		throw new NoSuchElementException(id);
	}

	/**
	 * 根据表格 ID 获取表格内容对象。
	 * 
	 * @param id 表格ID，阶层式。
	 * @return 基础表格类。
	 */
	public TableImpl getTable(String id)
	{
		ReportElement e = getElement(id);
		if (e != null && e instanceof TableElement)
		{
			return ((TableElementDef) e).getRootTable();
		}
		throw new NoSuchElementException(id);
	}

	/**
	 * 根据图表 ID 获取绘制图表对象。
	 * 
	 * @param id 图表ID，阶层式。
	 * @return 图表对象。
	 */
	public ChartImpl getChart(String id)
	{
		ReportElement e = getElement(id);
		if (e != null && e instanceof ChartElement)
		{
			return ((ChartElement) e).getChart();
		}
		throw new NoSuchElementException(id);
	}

	/**
	 * 根据字段 ID 获取字段内容。
	 * 
	 * @param id 字段ID，阶层式。
	 * @return 字段内容。
	 */
	public String getText(String id)
	{
		ReportElement e = getElement(id);
		if (e != null && e instanceof TextBased)
		{
			return ((TextBased) e).getText();
		}
		throw new NoSuchElementException(id);
	}

	/**
	 * 为特定表格元素设置呈现器，只在本元素中起作用。
	 * 
	 * @param id 元素阶层 ID。
	 */
	public void addPresenter(String id, Class cls, Presenter pres)
	{
		ReportElement e = getElement(id);
		if (e != null && e instanceof TableElement)
		{
			((TableElement) e).addPresenter(cls, pres);
			return;
		}
		throw new NoSuchElementException(id);
	}

	/**
	 * 为特定表格元素设置格式化处理，只在本元素中起作用。
	 * 
	 * @param id 元素阶层 ID。
	 */
	public void addFormat(String id, Class cls, Format fmt)
	{
		ReportElement e = getElement(id);
		if (e != null && e instanceof TableElement)
		{
			((TableElement) e).addFormat(cls, fmt);
			return;
		}
		throw new NoSuchElementException(id);
	}

	/**
	 * 设置报表生成时的目录。含盘符的路径转为小写。
	 * 
	 * @param dir 路径。
	 */
	public void setDirectory(String dir)
	{
		topdir = dir;
		// A path with a drive marker after its first character is lowercased. Example:
		// "C:\Reports" becomes "c:\reports". dir must not be null.
		if(dir.indexOf(":\\")>0)
			topdir = dir.toLowerCase();
	}

	/**
	 * @return 报表生成的目录路径。
	 */
	public String getDirectory()
	{
		return topdir;
	}

	/**
	 * 产生下一页报表数据，且印刷到已准备的页内。
	 * 
	 * @param pg 创建的材料页。
	 * @return 如还有下一页内容则为 true。
	 */
	public abstract boolean printNext(ReportPage pg);

	/**
	 * 打印下一页页面。
	 * 
	 * @param page 创建的报表材料。
	 * @return 打印状态。
	 */
	public abstract boolean printNextPage(ReportPage page);

	/**
	 * 获取下一页所建立的页面方向。
	 * 
	 * @return 方向常数，未设置时为 null。
	 */
	public Integer getNextOrientation()
	{
		return nextOrient;
	}

	/**
	 * 打印报表元素队列到当前打印区域内，直到区域打满或队列打完。
	 * 
	 * @param pg 打印的页面。
	 * @param v 报表元素队列。
	 * @param wrap 是否截断。
	 * @return 队列中是否还有未打印的元素。
	 */
	public synchronized boolean printNextArea(ReportPage pg, Vector v, boolean wrap)
	{
		// Lines are printed until the head reaches the bottom of the box, the list runs out, or a
		// line asks for an area or page change. Returns true while elements remain.
		while (printHead.y < printBox.height && current < v.size())
		{
			if (printNextLine(pg, v, wrap) == true)
			{
				break;
			}
		}
		if (current < v.size())
		{
			return true;
		}
		return false;
	}

	/**
	 * 打印当前报表区域内的一行或一个块元素。
	 * 
	 * @param pg 打印页形成材料。
	 * @param v 当前的报表区域。
	 * @param wrap 是否截断。
	 * @return 是否需要换区域或分页。如有，则返回 true。
	 */
	protected synchronized boolean printNextLine(ReportPage pg, Vector v, boolean wrap)
	{
		if (current >= v.size())
		{
			return false;
		}
		// Lines in a section band skip alignLine. Only the first element of the list decides this.
		boolean sectEdge = ((BaseElement) v.elementAt(0)).getParent() instanceof SectionBand;
		int end = current;
		// The inline run ends at the first block element, or at a newline after the first element.
		// If current is itself a block, end equals current and the block branch at the bottom runs
		// instead.
		for (end = current; end < v.size(); end++)
		{
			BaseElement e = (BaseElement) v.elementAt(end);
			if (e.isBlock())
			{
				break;
			}
			else if (e.isNewline() && end > current)
			{
				break;
			}
		}

		/* 打印上下锚点 */
		BaseElement first = (BaseElement) v.elementAt(current);
		if (first instanceof PainterElement)
		{
			PainterElementDef pe = (PainterElementDef) first;
			Position p = pe.getAnchor();
			// An anchored painter pushes the head down by the part of its anchor offset not yet
			// consumed, in inches times 72. If that crosses the area bottom, the consumed part is
			// added to the anchor depth and a new area is requested. Example: anchor y 2, depth 0,
			// head at 100 in a box 200 high. The head would reach 244, so depth grows by 100/72,
			// about 1.39. The next area then pushes only the remaining 0.61 inch.
			if (p != null && p.y - pe.getAnchorDepth() > 0)
			{
				if (current > 0)
				{
					pe.setAnchorElement((ReportElement) v.elementAt(current - 1));
				}
				float headPos = printHead.y;
				printHead.y += (p.y - pe.getAnchorDepth()) * 72;
				if (wrap && printHead.y > printBox.height)
				{
					pe.setAnchorDepth(pe.getAnchorDepth() + (printBox.height - headPos) / 72);
					return true;
				}
			}
		}

		lineH = 0;
		if (end != current)
		{
			int exclusive = -1;
			float maxPaintable = 0;
			for (int i = current; i < end; i++)
			{
				ReportElement re = (ReportElement) v.elementAt(i);
				if (re instanceof PainterElement)
				{
					PainterElementDef pe = (PainterElementDef) re;
					if (pe.getAnchor() != null)
					{
						// An anchored painter that does not wrap is printed at its anchor and
						// takes no space in the line. printHead is saved and restored around it,
						// and the element is then marked ignored.
						if (pe.getWrapping() == WRAP_NONE)
						{
							/* 不排出的锚点元素直接在锚点位置打印 */
							Position p = printHead;
							float y = printHead.y;
							// A negative anchor y places the element that many inches below the
							// current head. Example: y -0.5 gives 36 points.
							if (pe.getAnchor().y < 0)
							{
								y += (-pe.getAnchor().y) * 72;
							}
							printHead = new Position(pe.getAnchorX(), y);
							pe.print(pg, this);
							pe.setIgnore(true);
							printHead = p;
						}
						else
						{
							exclusive = i;
							Size sz = pe.getPreferredSize();
							// A wrapping painter that would cross the right edge ends the run just
							// after itself. Elements after it are left for the next line.
							if (pe.getAnchorX() + sz.width > printBox.width)
							{
								end = i + 1;
								break;
							}
						}
					}
				}
			}

			/* 对于设定有框和文本混排的在此处加以处理 */
			if (exclusive >= 0)
			{
				for (int i = current; i < end; i++)
				{
					ReportElement re = (ReportElement) v.elementAt(i);
					if (re instanceof PainterElement)
					{
						PainterElementDef pe = (PainterElementDef) re;
						Size sz = pe.getPreferredSize();
						float sized = pe.getAnchor() != null && pe.getAnchor().y < 0 ? -pe.getAnchor().y * 72 : 0;
						sz.height += sized;
						// Before any part of the band is printed, the whole band must start and
						// fit in the area. The only exceptions are a band at the top of the area
						// and a breakable painter.
						if (wrap && printHead.y + sized >= printBox.height && printHead.y > 0)
						{
							return true;
						}
						else if (wrap && printHead.y + sz.height > printBox.height + 1 && pe.isBreakable() == false && printHead.y > 0)
						{
							pe.setAnchorDepth(pe.getAnchorDepth() + printHead.y / 72);
							return true;
						}
						maxPaintable = Math.max(maxPaintable, sz.height);
					}
				}
				Position p = new Position(printHead);
				Vector pageareas = new Vector();
				Vector left = new Vector();
				Vector elements = new Vector();
				// Vertical mode builds one segment of ordinary elements per gap to the left of
				// each painter. Horizontal mode collects all ordinary elements into one list and
				// uses the painters themselves as obstacles.
				Vector segment = horFlow ? null : new Vector();
				for (int i = this.current; i < end; i++)
				{
					ReportElement re = (ReportElement) v.elementAt(i);
					if (re instanceof PainterElement && ((PainterElement) re).getAnchor() != null)
					{
						PainterElementDef pe = (PainterElementDef) re;
						float x = pe.getAnchorX();
						if (i > this.current)
						{
							pe.setAnchorElement((ReportElement) v.elementAt(this.current));
						}
						Size sz = pe.getPreferredSize();
						float x1 = x + Math.min(printBox.width - x, sz.width);
						if (horFlow)
						{
							float y = printHead.y + printBox.y - pe.getAnchor().y * 72;
							x = x + printBox.x;
							pageareas.addElement(new Rectangle((int) x, (int) y, (int) sz.width, (int) sz.height));
						}
						else
						{
							// A gap runs from the current head x to the painter's anchor x, and is
							// as tall as the tallest painter in the band.
							Rectangle pa = new Rectangle((int) (printHead.x + printBox.x), (int) (printHead.y + printBox.y),
									(int) (x - printHead.x), (int) maxPaintable);
							pageareas.addElement(pa);
						}
						if (!horFlow)
						{
							left.addElement(segment);
							segment = new Vector();
						}
						elements.addElement(re);
						if (pe.getWrapping() != WRAP_NONE)
						{
							// Each wrapping painter moves the head to its right edge. The right
							// edge is clipped to the box width, so the next gap starts there.
							printHead.x = x1;
						}
					}
					else
					{
						(horFlow ? left : segment).addElement(re);
					}
				}
				if (!horFlow)
				{
					/* 当前位置和 printBox.width 形成一个区域 */
					Rectangle pa = new Rectangle((int) (printHead.x + printBox.x), (int) (printHead.y + printBox.y), (int) (printBox.width
							- printHead.x), (int) maxPaintable);
					pageareas.addElement(pa);
					left.addElement(segment);
				}

				/* 打印阻挡 */
				int oe = end;
				Vector ol = v;
				Rectangle opb = printBox;
				// Obstacles are printed against the original print box, at their anchors measured
				// from the band top p. They are printed before the text so that the text fills the
				// space around them, and are then ignored, so a line resumed before them on a later
				// page does not print them again.
				for (int i = 0; i < elements.size(); i++)
				{
					PainterElementDef pe = (PainterElementDef) elements.elementAt(i);
					Position savedHead = printHead;
					Rectangle savedBox = printBox;
					float y = p.y;
					if (pe.getAnchor().y < 0)
					{
						y += (-pe.getAnchor().y) * 72;
					}
					printBox = opb;
					printHead = new Position(pe.getAnchorX(), y);
					pe.print(pg, this);
					pe.setIgnore(true);
					printHead = savedHead;
					printBox = savedBox;
				}

				/* 在阻挡元素留下的区域内排出其余元素 */
				boolean t = false;
				if (horFlow)
				{
					// Horizontal mode lays text into the free grid cells that calcGrid leaves
					// around the obstacles. The cells are filled one row at a time, and each cell
					// gets a fresh head at 0,0.
					Rectangle grids[][] = calcGrid(p.x + opb.x, p.y + opb.y, opb.width, maxPaintable, pageareas);
					ol = left;
					this.current = 0;
					for (int i = 0; i < grids.length; i++)
					{
						if (grids[i].length == 0)
						{
							continue;
						}
						int y = 0;
						for (int j = 0; j < grids[i].length; j++)
						{
							printHead = new Position(0, 0);
							printBox = grids[i][j];
							printNextLine(pg, ol, true);
							y = Math.max(y, (int) printHead.y);
						}
						for (int j = 0; j < grids[i].length; j++)
						{
							grids[i][j].y += y;
							grids[i][j].height += -y;
						}

						/* 网格行仍有剩余高度时重新排出该行 */
						if (y > 0 && grids[i].length > 0 && grids[i][0].height > 0)
						{
							// The same grid row is processed again while text went in and height
							// is left. Each pass lowers the cells by the height used.
							i--;
						}
					}
					t = this.current < v.size();
				}
				else
				{
					/* 递次向下绕出的转换 */
					int area = 0;
					for (int i = 0; i < left.size(); i++)
					{
						Vector vi = (Vector) left.elementAt(i);
						if (vi.size() > 0)
						{
							int last = area;
							area = Math.max(area, i);
							if (area == 0 || last != area)
							{
								printHead.y = 0;
								printHead.x = 0;
								printBox = (Rectangle) pageareas.elementAt(area);
							}
							ol = vi;
							this.current = 0;
							// Vertical mode fills gaps left to right. When a segment overflows its
							// gap, it continues in the next gap until no gaps are left; then its
							// rest and all later segments go on below the band.
							while ((t = printNextArea(pg, ol, true)) && area < pageareas.size() - 1)
							{
								printHead.y = 0;
								printHead.x = 0;
								area++;
								printBox = (Rectangle) pageareas.elementAt(area);
							}
							if (t)
							{
								for (int j = i + 1; j < left.size(); j++)
								{
									ol.addAll((Vector) left.elementAt(j));
								}
								break;
							}
						}
					}
				}
				// After the band, the head drops below the tallest obstacle. current is then set
				// to the first element of v still unprinted, or to end if every element was
				// placed. true is returned when that left the area full.
				printBox = opb;
				printHead = new Position(0, p.y + maxPaintable);
				t = t && printNextArea(pg, ol, true);
				if (t)
				{
					Object o = ol.elementAt(this.current);
					int index = v.indexOf(o);
					if (index >= 0)
					{
						oe = index;
					}
				}
				this.current = oe;
				return t;
			}
			else
			{
				for (int i = current; i < end;)
				{
					int align, maxAlign;

					/* 按对齐属性分组界定 */
					for (align = 0, maxAlign = 0; i < end; i++)
					{
						BaseElement e = (BaseElement) v.elementAt(i);

						/* 相同对齐方式在一个排列行,其它插入下一排 */
						align = e.getAlignment() & 0x87;
						if (align < maxAlign && e.isFlowControl() == false)
						{
							break;
						}
						else if (e.isNewline() && i > current)
						{
							break;
						}
						if (e.isLastOnLine())
						{
							i++;
							break;
						}
						if (e.isFlowControl() == false)
						{
							maxAlign = align;
						}
					}

					BaseElement elem;
					Size size;
					float lineY, large, center, right, headX0;

					/* 右停留定位: 量出其后至下一定位的宽度 */
					for (int j = current; j < i; j++)
					{
						if (v.elementAt(j) instanceof TabElementDef)
						{
							((TabElementDef) v.elementAt(j)).setFollowing(v, j + 1, i);
						}
					}

					printHead.x = large = center = right = 0;
					lineY = printHead.y;
					headX0 = 0;
					lineH = 0;
					for (int j = current; j < i; j++)
					{
						elem = (BaseElement) v.elementAt(j);
						size = elem.getPreferredSize();
						if (wrap && elem.isBreakable() == false && printHead.y + size.height > printBox.height)
						{
							// A non-breakable element that is too tall at the very top of an area
							// asks for a new area only if some frame, or some next-page frame, is
							// taller than it. Otherwise it is printed where it is, so no endless
							// run of area changes occurs.
							boolean changeArea = printHead.y > 0;
							if (changeArea == false)
							{
								/* 位于区域顶端时，只有某个框架能容纳该元素才换区域 */
								for (int k = 0; k < frames.length; k++)
								{
									if (frames[k].height <= size.height) continue;
									changeArea = true;
									break;
								}

								if (changeArea == false && npframes != null)
								{
									for (int k = 0; k < npframes.length; k++)
									{
										if (npframes[k].height <= size.height) continue;
										changeArea = true;
										break;
									}
								}
							}
							if (changeArea)
							{
								return true;
							}
						}
						if (j == exclusive)
						{
							PainterElementDef pe = (PainterElementDef) elem;
							float pos = pe.getAnchorX();
							large = pos + size.width;
						}
						else
						{
							large += size.width;
						}
						if (j > exclusive && (printHead.x + large) > printBox.width && !(elem instanceof TextElement))
						{
							boolean unbreakable = elem instanceof PainterElement || elem.isBreakable() == false;
							// When the run is wider than the box, the line is cut. Painters and
							// non-breakable elements move whole to the next line, while others
							// stay on this one. The line always keeps at least one element.
							i = Math.max(unbreakable ? j : j + 1, current + 1); // 至少需要打印一个元素
						}
						i = Math.min(i, v.size());
						if (j < i)
						{
							align = elem.getAlignment();
							if ((align & 2) != 0)
							{
								center += size.width;
							}
							else if ((align & 4) != 0 || (align & 0x80) != 0)
							{
								right += size.width;
							}
							if (elem instanceof PainterElement)
							{
								PainterElementDef pe = (PainterElementDef) elem;
								Position p = pe.getAnchor();
								if (p != null && p.y < 0)
								{
									size.height += -p.y * 72;
								}
							}
							maxPaintable = Math.max(maxPaintable, size.height);
						}
					}

					float headL, headC, headR;

					headL = printHead.x;
					// Centered elements start half of the leftover width in. Right-aligned
					// elements end at the right edge. Example: width 500, centered widths 100 and
					// right widths 120 give headC 200 and headR 380.
					headC = Math.max((printBox.width - center) / 2, 0);
					headR = Math.max(printBox.width - right, 0);
					// lineStart is the first paintable index of this line. alignLine later adjusts
					// paintables from there up to the current count.
					int lineStart = pg.getPaintableCount(); // 保存该分行的起始位置
					lastHead = new Position(printHead); // 保存该行的起始打印位置
					for (int j = current; j < i; j++)
					{
						BaseElement e = (BaseElement) v.elementAt(j);
						align = 0;
						printHead.y = lineY;

						/* 设置文本位置: 左(1)、中(2)、右(4 或 0x80) */
						if ((e.getAlignment() & 1) != 0 && headL >= printHead.x)
						{
							printHead.x = headL;
						}
						else if ((e.getAlignment() & 2) != 0 && headC >= printHead.x)
						{
							printHead.x = headC;
							align = 1;
						}
						else if (((e.getAlignment() & 4) != 0 || (e.getAlignment() & 0x80) != 0)
								&& headR >= printHead.x)
						{
							printHead.x = headR;
							align = 2;
						}
						if (printHead.x >= printBox.width)
						{
							if (!sectEdge)
							{
								alignLine(lineStart, pg.getPaintableCount(), pg, lineH);
							}
							advance(0, lineH);
							lineY = printHead.y;
							lineH = 0;
							headL = headR = headC = 0;
							lineStart = pg.getPaintableCount();
						}

						int cur = pg.getPaintableCount();
						// True means the element did not finish in this area. When the area is
						// full, or the element added nothing (so a retry would loop), the caller
						// is told to change areas. Otherwise the line simply ends here.
						if (e.print(pg, this))
						{
							if (!sectEdge)
							{
								alignLine(lineStart, pg.getPaintableCount(), pg, lineH);
							}
							current = j;

							printHead.y = Math.max(printHead.y, lineY + lineH);
							if (wrap && printHead.y >= printBox.height || cur == pg.getPaintableCount())
							{
								return true;
							}
							return false;
						}
						else
						{
							if (e instanceof PainterElement)
							{
								lastHead = new Position(printHead);
							}
							headX0 = printHead.x;
							switch (align)
							{
							case 0:
								headL = printHead.x;
								break;
							case 1:
								headC = printHead.x;
								break;
							case 2:
								headR = printHead.x;
								break;
							}
						}
						// A positive advanceLine means the element moved onto a new visual line
						// while printing. Line top and height are taken again from that point, and
						// the earlier part is aligned first.
						if (advanceLine > 0)
						{
							float lineYOld = lineY;
							lineY = printHead.y - advanceLine;
							lineH = Math.max(lineYOld + lineH - lineY, advanceLine);
							if (!sectEdge)
							{
								alignLine(lineStart, cur + 1, pg, lineH);
							}
							lineStart = pg.getPaintableCount() - 1;
						}
						else
						{
							lineH = Math.max(lineH, printHead.y - lineY);
						}
					}
					if (!sectEdge)
					{
						alignLine(lineStart, pg.getPaintableCount(), pg, lineH);
					}
					printHead.y = lineY;
					printHead.x = headX0;
					current = i;

					/* 行尾紧跟的分行元素并入本行 */
					if (lineH > 0 && current < v.size() && !(v.elementAt(current - 1) instanceof NewlineElement)
							&& v.elementAt(current) instanceof NewlineElement)
					{
						NewlineElementDef nl = (NewlineElementDef) v.elementAt(current);
						nl.skip();
						if (nl.getRemain() <= 0)
						{
							Size nlSize = nl.getPreferredSize();
							// This places the newline's bottom one point above the line bottom.
							// The head is put back to lineY afterwards.
							printHead.y += lineH - nlSize.height - 1;
							nl.print(pg, this);
							printHead.y = lineY;
							current++;
						}
					}
					advance(0, lineH);
				}
				return false;
			}
		}
		BaseElement elem = (BaseElement) v.elementAt(current);
		if (!elem.checkVisible())
		{
			current++;
			return false;
		}
		Common.getFontMetrics(elem.getFont());
		printHead.x = 0;
		// Not enough room for the minimum height forces an area change. current is already past
		// the element, so the check is not made again. At design time 10 points are added so the
		// marker stays visible.
		if (elem instanceof CondPageBreakElement)
		{
			int h = ((CondPageBreakElementDef) elem).getMinimumHeight();
			current++;
			elem.print(pg, this);
			boolean b = h + printHead.y > printBox.height;
			if (designtime)
			{
				printHead.y += 10;
			}
			return b;
		}
		else if (elem instanceof AreaBreakElement)
		{
			elem.print(pg, this);
			current++;
			return true;
		}
		else if (elem instanceof PageLayoutElement)
		{
			// current is not advanced. The caller must handle the page layout element before this
			// line is called again.
			return true;
		}
		else
		{
			if (elem instanceof TableElement)
			{
				boolean start = true;
				TableElementDef te = (TableElementDef) elem;
				te.validate(pg, this, null);
				do
				{
					// fitNext says how many rows fit in the remaining height. A negative value
					// means not even one row fits, and 0 with the head below the top means the
					// table should start in a new area.
					int nextRow = te.fitNext(printBox.height - printHead.y);
					if (nextRow < 0 && te.getParent() instanceof FixedContainer)
					{
						return true;
					}
					else if (nextRow < 0)
					{
						/*
						 * 表格放不进剩余区域: 首次尝试且不在区域顶端(或为子报表)时换区域,
						 * 否则若还有下一区域则记录错误并跳过该表格
						 */
						if (start && (printHead.y > 0 || isSubreport()))
						{
							return true;
						}
						else if (te.getNextRegion() > 0)
						{
							ReportLog.print("表格 [" + te.getID() + "] 布局缩小错误.");
							current++;
							return false;
						}
					}
					else if (nextRow == 0 && printHead.y > 0)
					{
						return true;
					}
					start = te.print(pg, this);
					// The loop repeats while the table reports more rows. A table laid out as
					// TABLE_FIT_CONTENT_1PP stops after one pass and asks for a new area.
					if (start && te.getLayout() == TABLE_FIT_CONTENT_1PP) return true;
				}
				while (start);
			}
			else
			{
				/* 不可中断的元素放不下时换区域 */
				if (elem.isBreakable() == false)
				{
					Size sz = elem.getPreferredSize();
					// A non-breakable element that does not fit moves to the next area, unless it
					// already sits at the top. At the top it is printed anyway.
					if (wrap && printHead.y + sz.height > printBox.height && printHead.y > 0)
					{
						return true;
					}
				}
				if (elem instanceof PainterElement)
				{
					printHead.x = ((PainterElementDef) elem).getAnchorX();
				}
				if (elem.print(pg, this))
				{
					return true;
				}
			}
		}
		current++;
		return false;
	}

	/**
	 * 打印一页当前的页眉页脚区域。
	 * 
	 * @param pg 建立报表的画布对象。
	 * @see #setHeaderFromEdge
	 * @see #setFooterFromEdge
	 */
	protected synchronized void printHeaderFooter(ReportPage pg)
	{
		Vector els = null;
		// This saves the body's position in its element list. Header and footer printing reuse
		// current, and it is restored at the end.
		int current = this.current;
		Dimension pgsize = pg.getPageDimension();
		Vector v = null;

		/* 页眉处理 */
		if (hfFmt == null)
		{
			hfFmt = new HFTextFormatter(new Date(), pgStart, pgTotal);
		}
		int pgnum = hfFmt.getPageNumber();
		int pgindex = hfFmt.getPageIndex();

		/* 记录本页标题元素所在的页码 */
		for (int i = 0; i < pg.getPaintableCount(); i++)
		{
			BaseElement elem = (BaseElement) pg.getPaintable(i).getElement();
			if (elem != null && elem instanceof HeadingElement)
			{
				headingMap.put(elem, new Integer(pgnum));
			}
		}

		printBox = getHeaderBounds(pgsize);
		// The frames are reset to the header box alone. The fit checks in printNextLine then
		// measure against the header box, not the body frames.
		frames = new Rectangle[]
		{
			printBox
		};
		npframes = null;
		currFrame = 0;
		printHead.y = 0;
		printHead.x = 0;
		if (overrideHeader != null)
		{
			v = overrideHeader;
		}
		else
		{
			// pgindex starts at 0 for the first page. An even index is an odd page number: index 0
			// is page 1 and index 1 is page 2. An empty special list falls back to the default
			// one.
			if (pgindex == 0 && firstHeader != null && firstHeader.size() > 0)
			{
				v = (Vector) firstHeader.clone();
			}
			else if (pgindex % 2 == 0 && oddHeader != null && oddHeader.size() > 0)
			{
				v = (Vector) oddHeader.clone();
			}
			else if (pgindex % 2 == 1 && evenHeader != null && evenHeader.size() > 0)
			{
				v = (Vector) evenHeader.clone();
			}
			else
			{
				v = (Vector) headerElements.clone();
			}
		}
		processHF(v.elements());
		els = v;
		this.current = 0;
		// wrap is false, so header and footer content never asks for an area change. Content that
		// does not fit is still printed.
		printNextArea(pg, els, false);

		/* 页脚处理 */
		printBox = getFooterBounds(pgsize);
		frames = new Rectangle[]
		{
			printBox
		};
		npframes = null;
		currFrame = 0;
		printHead.y = 0;
		printHead.x = 0;
		if (overrideFooter != null)
		{
			v = overrideFooter;
		}
		else if (pgindex == 0 && firstFooter != null && firstFooter.size() > 0)
		{
			v = (Vector) firstFooter.clone();
		}
		else if (pgindex % 2 == 0 && oddFooter != null && oddFooter.size() > 0)
		{
			v = (Vector) oddFooter.clone();
		}
		else if (pgindex % 2 == 1 && evenFooter != null && evenFooter.size() > 0)
		{
			v = (Vector) evenFooter.clone();
		}
		else
		{
			v = (Vector) footerElements.clone();
		}
		processHF(v.elements());
		els = v;
		this.current = 0;
		printNextArea(pg, els, false);
		this.current = current;

		/* 重置按分页清零的虚拟列 */
		for (int i = 0; i < getRunningTotalCount(); i++)
		{
			RunningTotal rt = getRunningTotal(i);
			// Only running totals whose reset key is the literal "__Reset_On_Pagebreak__" are
			// cleared at each page.
			if (rt.getResetOnChange() != null && rt.getResetOnChange().equals("__Reset_On_Pagebreak__"))
			{
				rt.reset();
			}
		}
	}

	/**
	 * 打印非正文流的页面区域: 有边框的区域加入边框形状，非流区域打印其固定元素。
	 * 
	 * @param pg 页面
	 * @param pas 页面区域
	 * @param repeat 是否按重复区域打印
	 */
	protected void printNonFlowAreas(ReportPage pg, PageArea[] pas, boolean repeat)
	{
		for (int i = 0; i < pas.length; i++)
		{
			if (pas[i].getBorder() != 0)
			{
				Rectangle bounds = pas[i].getBounds(pageBox);
				PageLayout.Rectangle r = new PageLayout.Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
				r.setStyle(pas[i].getBorder());
				r.setColor(pas[i].getBorderColor());
				pg.addPaintable(new ShapePaintable(r));
			}
			if (!pas[i].isFlow() && pas[i].getElements() != null)
			{
				FixedContainer frame = pas[i].getElements();
				Rectangle area = pas[i].getPrintArea(printBox);
				boolean allPage = repeat || pas[i].isRepeat();
				printFixedContainer(pg, frame, area, allPage, allPage, 0, 0, 0);
			}
		}
	}

	/**
	 * 添加执行控制器事件监听器。
	 * 
	 * @param listener 执行事件监听器。
	 */
	public void addExecuteListener(ExecuteListener listener)
	{
		execListeners.addElement(listener);
	}
	
	/**
	 * 移走一个执行控制器事件监听器。
	 * 
	 * @param listener 待移走的执行事件监听器。
	 */
	public void removeExecuteListener(ExecuteListener listener)
	{
		execListeners.removeElement(listener);
	}
	
	/**
	 * @return 获取全部执行事件监听器队列。
	 */
	public Enumeration getExecuteListeners()
	{
		return execListeners.elements();
	}
	
	/**
	 * 向已注册的执行事件监听器广播一个执行事件。
	 * 
	 * @see com.ralvovan.event.ExecuteListener
	 */
	public void fireExecuteEvent(ExecuteEvent event)
	{
		for (int i = 0; i < execListeners.size(); i++)
		{
			((ExecuteListener) execListeners.elementAt(i)).execute(event);
		}
	}
	
	/**
	 * 添加分页事件监视器。
	 * 
	 * @param listener 分页事件监视器。
	 */
	public void addPageBreakListener(PageBreakListener listener)
	{
		listeners.addElement(listener);
	}
	
	/**
	 * 移去一个分页事件监视器。
	 * 
	 * @param listener 分页事件监视器。
	 */
	public void removePageBreakListener(PageBreakListener listener)
	{
		listeners.removeElement(listener);
	}
	
	/**
	 * @return 获取绑定的分页脚本。
	 */
	public String getOnPageBreak()
	{
		return pagebreakCmd;
	}
	
	/**
	 * 设置分页时执行的脚本。
	 * 
	 * @param action 分页执行的脚本。
	 */
	public void setOnPageBreak(String action)
	{
		pagebreakCmd = action;
		pagebreakScript = null;
	}
	
	/**
	 * @return 获取装载脚本。
	 */
	public String getOnLoad()
	{
		return loadCmd;
	}
	
	/**
	 * 设置装载脚本。脚本改变时清除已编译的脚本。
	 * 
	 * @param action 待装载的脚本。
	 */
	public void setOnLoad(String action)
	{
		// The compiled script is kept only when the old and new text are both non-null and equal.
		if (loadCmd == null || action == null || loadCmd.equals(action) == false)
		{
			loadScript = null;
		}
		loadCmd = action;
	}
	
	/**
	 * @return 获取初始化脚本。
	 */
	public String getOnInit()
	{
		return initCmd;
	}
	
	/**
	 * 设置初始化脚本。脚本改变时清除已编译的脚本。
	 * 
	 * @param action 初始化脚本。
	 */
	public void setOnInit(String action)
	{
		// The compiled script is kept only when the old and new text are both non-null and equal.
		if (initCmd == null || action == null || initCmd.equals(action) == false)
		{
			initScript = null;
		}
		initCmd = action;
	}
	
	/**
	 * 向所有注册的监视器发布一个分页事件，执行分页脚本并打印页眉页脚。
	 * 
	 * @param pg 当前待绘制页面。
	 * @param last 是否为最后一页。
	 */
	public void firePageBreakEvent(ReportPage pg, boolean last)
	{
		try
		{
			/* 获取当前页的首端 */
			Paintable start = null;
			for (int i = 0; i < pg.getPaintableCount(); i++)
			{
				if (pg.getPaintable(i).getElement() != null)
				{
					start = pg.getPaintable(i);
					break;
				}
			}

			// 打印事件到观察者 //
			Vector v = (Vector) listeners.clone();
			// oldV is the ID of the last paintable's element, and newV is the ID of the first
			// paintable that has an element. Both are empty strings when no such paintable exists.
			Paintable oldP = pg.getPaintableCount() <= 0 ? null : pg.getPaintable(pg.getPaintableCount() - 1);
			Rectangle sec = null;
			String oldV = (oldP != null && oldP.getElement() != null) ? oldP.getElement().getID() : "";
			Rectangle bandSec = null;
			String newV = (start != null) ? start.getElement().getID() : "";

			if (oldP instanceof TablePaintable)
			{
				sec = ((TablePaintable) oldP).getBaseTableRegion();
			}
			if (start instanceof TablePaintable)
			{
				bandSec = ((TablePaintable) start).getBaseTableRegion();
			}
			PageBreakEvent pe = new PageBreakEvent(pg, oldV, sec, newV, bandSec, !last, rewinded);
			// The rewind flag is reported with one event only and then cleared.
			rewinded = false;

			for (int i = v.size() - 1; i >= 0; i--)
			{
				((PageBreakListener) v.elementAt(i)).valueChanged(pe);
			}

			// 执行命令 //
			String action = getOnPageBreak();
			if (action != null && !designtime)
			{
				ScriptEnv env = getScriptEnv();
				if (env != null)
				{
					// The page-break script is compiled once and reused. setOnPageBreak clears the
					// cache. A failing script is logged, and the headers and footers are still
					// printed.
					env.put("event", pe);
					try
					{
						if (pagebreakScript == null)
						{
							pagebreakScript = env.compile(action);
						}
						env.exec(null, pagebreakScript, null);
					}
					catch (Exception e)
					{
						ReportLog.print("分页脚本错误:\n" + action);
						ReportLog.print(e.getMessage());
					}
				}
			}
			/* 打印页眉页脚 */
			printHeaderFooter(pg);
			// printHeaderFooter creates hfFmt lazily. nextPage must therefore come after it, so
			// that the header shows this page's number.
			hfFmt.nextPage(last);
		}
		catch (Exception ex)
		{
			ReportLog.print(ex);
		}
	}
	
	/**
	 * 删除报表的正文内容。
	 */
	protected abstract void removeContents();
	
	public abstract void removeElement(String id);
	
	public abstract void moveElement(String id, int direction);
	
	/**
	 * 清除报表内容、所有页眉页脚元素和脚本环境。
	 */
	public void clear()
	{
		removeContents();
		// The page-specific lists are emptied but kept, so the current list references stay valid.
		Vector[] c =
		{
				headerElements, footerElements, firstHeader, firstFooter, evenHeader, evenFooter, oddHeader, oddFooter
		};
		for (int i = 0; i < c.length; i++)
		{
			if (c[i] != null)
			{
				c[i].removeAllElements();
			}
		}
		elemHeader.clear();
		elemFooter.clear();
		deleteScriptEnv();
	}
	
	/**
	 * 重置所有元素。
	 */
	protected abstract void resetContents();
	
	/**
	 * 重置当前渲染环境为初始值，用于下一轮的渲染。
	 */
	public synchronized void reset()
	{
		// The load reset runs only if rendering had already moved past the first element.
		if (current > 0)
		{
			resetOnLoad();
		}
		current = 0;
		nplayout = null;
		pglayout = null;
		frames = null;
		npframes = null;
		hfFmt = null;
		nextOrient = null;
		// At design time the header and footer overrides are kept across resets.
		if (!designtime)
		{
			overrideFooter = null;
			overrideHeader = null;
		}
		for (int i = 0; i < headingCnt.length; i++)
		{
			headingCnt[i] = 0;
		}
		resetContents();
		Vector[] c =
		{
				headerElements, footerElements, firstHeader, firstFooter, evenHeader, evenFooter, oddHeader, oddFooter
		};
		for (int i = 0; i < c.length; i++)
		{
			if (c[i] != null)
			{
				for (int j = 0; j < c[i].size(); j++)
				{
					((BaseElement) c[i].elementAt(j)).reset();
				}
			}
		}
		Enumeration[] m =
		{
				elemHeader.elements(), elemFooter.elements()
		};
		for (int i = 0; i < m.length; i++)
		{
			while (m[i].hasMoreElements())
			{
				Vector hf = (Vector) m[i].nextElement();
				for (int j = 0; j < hf.size(); j++)
				{
					((BaseElement) hf.elementAt(j)).reset();
				}
			}
		}
		for (int i = 0; i < getRunningTotalCount(); i++)
		{
			getRunningTotal(i).reset();
		}
	}
	
	/**
	 * 设置一个报表元素是否可见。
	 */
	public void setVisible(String id, boolean visible)
	{
		ReportElement elem = getElement(id);
		if (elem != null)
		{
			elem.setVisible(visible);
		}
	}
	
	/**
	 * 获取一个属性。如果当前报表没有该属性且该报表为一个子报表，则查找其父报表。
	 * 
	 * @param key 属性的关键字。
	 */
	public String getProperty(String key)
	{
		String val = prop.getProperty(key);
		// A missing key is looked up in the report that owns the parent element, one level at a
		// time.
		if (val == null && parentElem != null && parentElem.get() != null && ((BaseElement) parentElem.get()).getReport() != null)
		{
			val = ((BaseElement) parentElem.get()).getReport().getProperty(key);
		}
		return val;
	}
	
	/**
	 * 为当前报表设置一个属性。值为 null 时删除该属性。
	 * 
	 * @param key 属性的关键字。
	 * @param value 属性值。
	 */
	public void setProperty(String key, String value)
	{
		// A null value removes the key, so null is never stored.
		if (value == null)
		{
			prop.remove(key);
		}
		else
		{
			prop.put(key, value);
		}
	}
	
	/**
	 * 设置打印机边距。
	 * 
	 * @param m 页面边界值。
	 */
	public static synchronized void setPrinterMargin(Margin m)
	{
		g_pmargin = m;
	}
	
	/**
	 * @return 页面边界值。
	 */
	public static Margin getPrinterMargin()
	{
		return g_pmargin;
	}
	
	/**
	 * 清除报表内容。
	 */
	public void finalize()
	{
		// Clearing on finalization also drops the script environment.
		clear();
	}
	
	/**
	 * @return 当前包的发布版本号。
	 */
	public static String getVersion()
	{
		return version;
	}
}
