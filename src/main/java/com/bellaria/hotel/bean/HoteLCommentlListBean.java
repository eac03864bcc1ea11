/*
 * Serializable holder for one page of comments. currentPage and totalPages are kept as strings
 * exactly as set, and remarkList holds the HotelCommentBean entries of that page. The fields are
 * public as well as reachable through plain getters and setters, and nothing converts or checks
 * them.
 */
package com.bellaria.hotel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HoteLCommentlListBean implements Serializable
{

	private static final long serialVersionUID = 1L;

	public String currentPage,totalPages;
	/**
	 * Stays null until set, and the getter does not substitute an empty list.
	 */
	public ArrayList<HotelCommentBean> remarkList;
	
	public HoteLCommentlListBean()
	{
	}
	
	public String getCurrentPage()
	{
		return currentPage;
	}
	public void setCurrentPage(String currentPage)
	{
		this.currentPage = currentPage;
	}
	public ArrayList<HotelCommentBean> getRemarkList()
	{
		return remarkList;
	}

	public String getTotalPages()
	{
		return totalPages;
	}

	public void setTotalPages(String totalPages)
	{
		this.totalPages = totalPages;
	}

	public void setRemarkList(ArrayList<HotelCommentBean> remarkList)
	{
		this.remarkList = remarkList;
	}

	/**
	 * Static nested, so it serializes without an outer instance; its three text fields are stored
	 * unchanged.
	 */
	public static class HotelCommentBean implements Serializable
	{

		private static final long serialVersionUID = 1L;
		public String content,remarkTime,remarkUserName;

		
		public HotelCommentBean()
		{
		}
		
		public String getContent()
		{
			return content;
		}


		public void setContent(String content)
		{
			this.content = content;
		}


		public String getRemarkUserName()
		{
			return remarkUserName;
		}


		public void setRemarkUserName(String remarkUserName)
		{
			this.remarkUserName = remarkUserName;
		}


		
		public String getRemarkTime()
		{
			return remarkTime;
		}



		public void setRemarkTime(String remarkTime)
		{
			this.remarkTime = remarkTime;
		}
	}
}
