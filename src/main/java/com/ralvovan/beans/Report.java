package com.ralvovan.beans;

import com.ralvovan.PageArea;
import com.ralvovan.PageLayout;
import com.ralvovan.PageLayoutElement;
import com.ralvovan.Paintable;
import com.ralvovan.Position;
import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;
import com.ralvovan.forms.BaseElement;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * 报表文档：由页眉、正文和页脚元素组成的具体报表。
 */
public class Report extends ReportDoc
{
	/* 正文元素队列 */
	private Vector elements = new Vector();

	/**
	 * 向正文添加一个元素。
	 * 
	 * @param e 报表元素。
	 */
	public void addElement(ReportElement e)
	{
		((BaseElement) e).setReport(this);
		elements.addElement(e);
	}

	/**
	 * @return 正文的元素队列。
	 */
	public Vector getAllElements()
	{
		return elements;
	}

	/**
	 * 产生下一页：按边距(或页面布局的流动区域)设定打印框，打印正文直到页满，打印非流动区域，
	 * 选择元素页眉页脚，发布分页事件(打印页眉页脚)。
	 * 
	 * @param pg 创建的材料页。
	 * @return 如还有下一页内容则为 true。
	 */
	public synchronized boolean printNext(ReportPage pg)
	{
		Dimension pgsize = pg.getPageDimension();
		// The printer margin is read when each page starts, so setPrinterMargin reaches the next
		// page of every report.
		pmargin = g_pmargin;
		if (hfFmt == null)
		{
			startPrint();
		}
		pg.setBackground(bg, bglayout, bgsize);
		Vector v = getAllElements();
		// A page layout before anything of the body on this page applies to this page at once
		// (reset gives the first page its orientation).
		if (current < v.size() && v.elementAt(current) instanceof PageLayoutElement)
		{
			nplayout = ((PageLayoutElement) v.elementAt(current++)).getPageLayout();
		}
		boolean newLayout = false;
		if (nplayout != null)
		{
			pglayout = nplayout;
			nplayout = null;
			newLayout = true;
		}
		pageBox = new Rectangle((int) ((margin.left - pmargin.left) * 72), (int) ((margin.top - pmargin.top) * 72),
				pgsize.width - (int) ((margin.left + margin.right) * 72),
				pgsize.height - (int) ((margin.top + margin.bottom) * 72));
		PageArea[] areas = pglayout != null ? ((PageLayout) pglayout).getPageAreas() : null;
		Vector flowAreas = new Vector();
		for (int i = 0; areas != null && i < areas.length; i++)
		{
			if (areas[i].isFlow())
			{
				flowAreas.addElement(areas[i].getPrintArea(pageBox));
			}
		}
		if (flowAreas.size() == 0)
		{
			flowAreas.addElement(pageBox);
		}
		frames = new Rectangle[flowAreas.size()];
		flowAreas.copyInto(frames);
		npframes = null;

		boolean more = current < v.size();
		for (currFrame = 0; currFrame < frames.length && more; currFrame++)
		{
			printBox = frames[currFrame];
			printHead = new Position(0, 0);
			more = printNextArea(pg, v, true);
			// A page layout element after content ends the page; its layout applies from the next page.
			if (more && v.elementAt(current) instanceof PageLayoutElement)
			{
				PageLayout pl = ((PageLayoutElement) v.elementAt(current)).getPageLayout();
				nplayout = pl;
				if (pl.getOrientation() >= 0)
				{
					nextOrient = new Integer(pl.getOrientation());
				}
				current++;
				more = current < v.size();
				break;
			}
		}
		if (areas != null)
		{
			printBox = pageBox;
			printNonFlowAreas(pg, areas, newLayout);
		}
		if (!designtime)
		{
			overrideHeader = findElementList(elemHeader, pg);
			overrideFooter = findElementList(elemFooter, pg);
		}
		firePageBreakEvent(pg, !more);
		return more;
	}

	/**
	 * 重置渲染环境；正文以页面布局开始时，第一页即建立为其方向。
	 */
	public synchronized void reset()
	{
		super.reset();
		if (elements.size() > 0 && elements.elementAt(0) instanceof PageLayoutElement)
		{
			int orient = ((PageLayoutElement) elements.elementAt(0)).getPageLayout().getOrientation();
			if (orient >= 0)
			{
				nextOrient = new Integer(orient);
			}
		}
	}

	/**
	 * 查找页面上第一个有元素页眉(或页脚)的元素的队列。
	 * 
	 * @return 元素的页眉页脚队列，无则为 null。
	 */
	private Vector findElementList(Hashtable map, ReportPage pg)
	{
		for (int i = 0; i < pg.getPaintableCount() && map.size() > 0; i++)
		{
			Paintable p = pg.getPaintable(i);
			if (p.getElement() != null && p.getElement().getID() != null)
			{
				Vector hf = (Vector) map.get(p.getElement().getID());
				if (hf != null && hf.size() > 0)
				{
					return hf;
				}
			}
		}
		return null;
	}

	/**
	 * 打印下一页页面；正文已打印完(且已打印过一页)时不打印。
	 * 
	 * @param page 创建的报表材料。
	 * @return 打印了一页则为 true。
	 */
	public boolean printNextPage(ReportPage page)
	{
		if (hfFmt != null && current >= getAllElements().size())
		{
			return false;
		}
		printNext(page);
		return true;
	}

	/**
	 * 删除正文的所有元素。
	 */
	protected void removeContents()
	{
		elements.removeAllElements();
	}

	/**
	 * 删除一个元素，先在正文查找，再在当前页眉页脚中查找。
	 * 
	 * @param id 元素 ID。
	 * @throws NoSuchElementException 无此元素。
	 */
	public void removeElement(String id)
	{
		ReportElement e = getElement(id);
		if (e == null)
		{
			throw new NoSuchElementException(id);
		}
		if (!elements.removeElement(e))
		{
			removeHeaderFooterElement(e);
		}
	}

	/**
	 * 在正文(或当前页眉页脚)中上移或下移一个元素，越过流程控制元素。
	 * 
	 * @param id 元素 ID。
	 * @param direction UP 为上移，其它为下移。
	 * @throws NoSuchElementException 无此元素。
	 */
	public synchronized void moveElement(String id, int direction)
	{
		ReportElement e = getElement(id);
		if (e == null)
		{
			throw new NoSuchElementException(id);
		}
		int idx = elements.indexOf(e);
		if (idx < 0)
		{
			moveHeaderFooterElement(e, direction);
			return;
		}
		int r = direction == UP ? -1 : 1;
		int j = idx + r;
		while (j >= 0 && j < elements.size() && ((BaseElement) elements.elementAt(j)).isFlowControl())
		{
			j += r;
		}
		// An element with no other element before (or after) it stays where it is.
		if (j < 0 || j >= elements.size())
		{
			return;
		}
		elements.removeElementAt(idx);
		elements.insertElementAt(e, j);
	}

	/**
	 * 重置正文的所有元素。
	 */
	protected void resetContents()
	{
		for (int i = 0; i < elements.size(); i++)
		{
			((BaseElement) elements.elementAt(i)).reset();
		}
	}
}
