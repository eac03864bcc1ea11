package com.bellaria.dao;

import com.bellaria.bean.OrderBean;
import com.util.db.DatabaseHelper;

import java.util.List;

/**
 * The goods in the local shopping cart, kept in the t_order table (one row per goods id, see
 * OrderBean).
 */
public class ShopCartDao {

	private static ShopCartDao instance;

	public static synchronized ShopCartDao getInstance() {
		if (instance == null) {
			instance = new ShopCartDao();
		}
		return instance;
	}

	private ShopCartDao() {
	}

	public List<OrderBean> getAll() {
		DatabaseHelper dh = new DatabaseHelper(false);
		try {
			return dh.findAll(OrderBean.class);
		} finally {
			dh.close();
		}
	}

	/**
	 * Writes all stored fields of the bean over the row with its id.
	 */
	public void update(OrderBean bean) {
		DatabaseHelper dh = new DatabaseHelper(true);
		try {
			dh.update(bean);
		} finally {
			dh.close();
		}
	}

	public void updateNum(int id, int num) {
		DatabaseHelper dh = new DatabaseHelper(true);
		try {
			dh.execSql("update t_order set num = ? where _id = ?", num, id);
		} finally {
			dh.close();
		}
	}

	/**
	 * Sets the chosen trade-in gifts of the goods (comma-separated present ids, "" for none).
	 */
	public void updatePresent2(int id, String present2) {
		DatabaseHelper dh = new DatabaseHelper(true);
		try {
			dh.execSql("update t_order set present2 = ? where _id = ?", present2, id);
		} finally {
			dh.close();
		}
	}

	public void delete(int id) {
		DatabaseHelper dh = new DatabaseHelper(true);
		try {
			dh.deleteByIds(OrderBean.class, id);
		} finally {
			dh.close();
		}
	}
}
