package com.ralvovan.beans;

import com.ralvovan.ReportDoc;
import com.ralvovan.ReportElement;
import com.ralvovan.ReportPage;

import java.util.Vector;

/**
 * 报表文档：由页眉、正文和页脚元素组成的具体报表。
 */
public class Report extends ReportDoc
{
	/**
	 * 向正文添加一个元素。
	 * 
	 * @param e 报表元素。
	 */
	public void addElement(ReportElement e)
	{
		throw new UnsupportedOperationException("NOT WRITTEN: Report.addElement: add an element to the body, as addHeaderElement does for the header");
	}

	public Vector getAllElements()
	{
		throw new UnsupportedOperationException("NOT WRITTEN: Report.getAllElements: the body's elements");
	}

	public boolean printNext(ReportPage pg)
	{
		throw new UnsupportedOperationException("NOT WRITTEN: Report.printNext: print the next page of the body");
	}

	public boolean printNextPage(ReportPage page)
	{
		throw new UnsupportedOperationException("NOT WRITTEN: Report.printNextPage: print the next page");
	}

	protected void removeContents()
	{
		throw new UnsupportedOperationException("NOT WRITTEN: Report.removeContents: remove the body's elements");
	}

	public void removeElement(String id)
	{
		throw new UnsupportedOperationException("NOT WRITTEN: Report.removeElement: remove a body element by id");
	}

	public void moveElement(String id, int direction)
	{
		throw new UnsupportedOperationException("NOT WRITTEN: Report.moveElement: move a body element up or down");
	}

	protected void resetContents()
	{
		throw new UnsupportedOperationException("NOT WRITTEN: Report.resetContents: reset the body's elements for a new print");
	}
}
