package com.ralvovan.beans;

import java.io.Serializable;

/**
 * 超链接：表格单元格中的一个链接值，网页中显示为指向其地址的链接文本。
 */
public class Hyperlink implements Serializable
{
	private String link;
	private String text;

	/**
	 * 构造一个超链接。
	 * 
	 * @param link 链接地址。
	 * @param text 显示的文本。
	 */
	public Hyperlink(String link, String text)
	{
		this.link = link;
		this.text = text;
	}

	/**
	 * 取得链接地址。
	 * 
	 * @return 链接地址。
	 */
	public String getLink()
	{
		return link;
	}

	/**
	 * 取得显示的文本。
	 * 
	 * @return 显示的文本。
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * 返回显示的文本，以便不认识链接的输出（打印、导出）照常显示它。
	 * 
	 * @return 显示的文本。
	 */
	public String toString()
	{
		return text;
	}
}
