/*
 * Builds the hall shortcut list as GridEntity items from two parallel 3-by-4 tables, one of screen
 * classes and one of labels, so a GridEntity's group_id and cls_id can later pick its screen out
 * of classes. getGridItemData walks every cell in row order, while getGridItemData_2 picks four
 * fixed cells.
 */
package com.quanotix.engine;

import com.quanotix.activity.AccountSecurityActivity;
import com.quanotix.activity.ActivitysActivity;
import com.quanotix.activity.BillActivity;
import com.quanotix.activity.CapitalActivity;
import com.quanotix.activity.DealRecordActivity;
import com.quanotix.activity.FinanceCompanyActivity;
import com.quanotix.activity.InnerMessage;
import com.quanotix.activity.MoreActivity;
import com.quanotix.activity.PromoteActivity;
import com.quanotix.activity.RedPackageActivity;
import com.quanotix.activity.SelfProfitActivity;
import com.quanotix.activity.ToolkitActivity;
import com.quanotix.entity.GridEntity;

import java.util.ArrayList;

/**
 * 大厅快捷功能目录: the screens a hall shortcut can open (all open without extras), by group
 * and position. GridEntity.group_id and cls_id index classes and names.
 */
public class DataService {

	/**
	 * Rows are groups and columns are positions. names must keep the same shape, because each
	 * label is read at the same [i][j] as its class. The field is public so other code can look up
	 * a screen from a GridEntity.
	 */
	public static Class<?>[][] classes = {
			// 账户
			{ SelfProfitActivity.class, BillActivity.class, DealRecordActivity.class,
					RedPackageActivity.class },
			// 工具
			{ ToolkitActivity.class, PromoteActivity.class, InnerMessage.class,
					MoreActivity.class },
			// 服务
			{ FinanceCompanyActivity.class, CapitalActivity.class,
					AccountSecurityActivity.class, ActivitysActivity.class } };

	private static String[][] names = { { "我的收益", "投资管理", "交易记录", "我的红包" },
			{ "工具箱", "推广中心", "内部短信", "关于我们" },
			{ "企业理财", "资金详情", "账户安全", "活动" } };

	/**
	 * 全部快捷功能
	 */
	public static ArrayList<GridEntity> getGridItemData() {
		ArrayList<GridEntity> list = new ArrayList<GridEntity>();
		// The loop bounds come from classes, so a row that is longer in classes than in names
		// would throw ArrayIndexOutOfBoundsException. The order is group 0 positions 0 to 3, then
		// group 1, then group 2, which gives 12 items.
		for (int i = 0; i < classes.length; i++) {
			for (int j = 0; j < classes[i].length; j++) {
				list.add(new GridEntity(i, j, names[i][j]));
			}
		}
		return list;
	}

	/**
	 * 默认快捷功能 (我的收益, 投资管理, 工具箱, 企业理财)
	 */
	public static ArrayList<GridEntity> getGridItemData_2() {
		ArrayList<GridEntity> list = new ArrayList<GridEntity>();
		list.add(new GridEntity(0, 0, names[0][0]));
		list.add(new GridEntity(0, 1, names[0][1]));
		list.add(new GridEntity(1, 0, names[1][0]));
		list.add(new GridEntity(2, 0, names[2][0]));
		return list;
	}
}
