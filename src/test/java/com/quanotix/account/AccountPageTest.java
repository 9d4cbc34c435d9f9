/*
 * Drives the account tab of MainActivity against the Server's seed users. Each test logs a user
 * in, builds MainActivity, clicks tab 7 and waits for the tab's load status box to hide. It then
 * checks where rows lead, how reloads behave, or how the head image upload goes. The activity is
 * kept in the main field so that tab() can look the fragment up by its tag "7" and opened() can
 * read the next started activity from it. pick() walks the upload path from the head image click
 * to the returned picture.
 */
package com.quanotix.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppTest;
import com.quanotix.activity.*;
import com.quanotix.entity.User;
import com.quanotix.fragment.AccountFragment;
import com.quanotix.manager.UserRefreshManager;
import com.quanotix.tsay.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import stubs.server.Server;

/** The account tab (AccountFragment) against the stand-in. */
public class AccountPageTest extends AppTest {

	/**
	 * Set by open(). tab(), opened() and pick() all read it, so open() must run first in each
	 * test.
	 */
	private Activity main;

	private AccountFragment open(String user) {
		login(user);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_7).performClick();
		// tab() is checked for null first, so the condition does not throw before the fragment can
		// be found.
		waitFor(() -> tab() != null && tab().getView().findViewById(R.id.loadStatusBox).getVisibility() == View.GONE);
		return tab();
	}

	private AccountFragment tab() {
		return (AccountFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("7");
	}

	/**
	 * Clicks the row, settles, and returns the class name of the activity the click started, or
	 * null when none started. Each call consumes that intent, so the next call sees only its own.
	 */
	private String opened(int row) {
		main.findViewById(row).performClick();
		settle();
		Intent it = shadowOf(main).getNextStartedActivity();
		return it == null ? null : it.getComponent().getClassName();
	}

	@Test
	public void rowsOpenTheirScreens() {
		open("zhangsan");
		String s = screen(main);
		assertTrue(s, s.contains("zhangsan\n账户总额：123,466,789.50元"));
		// A personal user such as zhangsan gets no sub-bill row; the company test below expects it
		// visible.
		assertEquals(View.GONE, main.findViewById(R.id.rowSubBill).getVisibility());
		// rows and screens are parallel arrays: rows[i] must open screens[i], so both must keep
		// the same length and order.
		int[] rows = { R.id.rowProfit, R.id.rowBill, R.id.rowRecord, R.id.rowPackage, R.id.rowCps, R.id.rowInfo,
				R.id.rowSecurity, R.id.rowAbout, R.id.tvFunds, R.id.imgInner };
		Class<?>[] screens = { SelfProfitActivity.class, BillActivity.class, DealRecordActivity.class, RedPackageActivity.class,
				PromoteActivity.class, AccountInfoActivity.class, AccountSecurityActivity.class, MoreActivity.class,
				CapitalActivity.class, InnerMessage.class };
		for (int i = 0; i < rows.length; i++)
			assertEquals(screens[i].getName(), opened(rows[i]));
	}

	@Test
	public void aFailedReloadAfterTheTabsViewIsGoneIsIgnored() {
		AccountFragment f = open("zhangsan");
		((MainActivity) main).getSupportFragmentManager().beginTransaction().remove(f).commit();
		((MainActivity) main).getSupportFragmentManager().executePendingTransactions();
		// The fragment's view is already removed here; the test passes as long as this call does
		// not throw.
		UserRefreshManager.getInstance().refresh(0, main.getString(R.string.msg_bad_net)); // a reload that got no answer
	}

	@Test
	public void companyUserHasBillsAndCompanyInfo() {
		open("qiye01");
		assertEquals(View.VISIBLE, main.findViewById(R.id.rowSubBill).getVisibility());
		assertEquals(ShortBillActivity.class.getName(), opened(R.id.rowSubBill));
		assertEquals(CompanyInfoActivity.class.getName(), opened(R.id.rowInfo));
	}

	@Test
	public void pullDownAndFailedBoxReloadTheUser() {
		AccountFragment f = open("zhangsan");
		View page = f.getView(), box = page.findViewById(R.id.loadStatusBox);
		// The user record on the Server is edited in place, so the next pull-down loads the new
		// amount.
		Server.userByName("zhangsan").put("accountAmount", 5000.5);
		f.onPullDownToRefresh(null);
		waitFor(() -> shown(page).contains("账户总额：5,000.50元"));
		// an unknown sign: the box fails; a tap on it loads again
		JSONObject u = Server.userByName("zhangsan");
		u.put("id", "gone");
		f.onPullDownToRefresh(null);
		waitFor(() -> shown(box).contains("加载失败"));
		// Restoring the id lets the tap on the box succeed, and the changed username proves the
		// page really loaded again.
		u.put("id", "u1001");
		u.put("username", "zhangsan2");
		box.performClick();
		waitFor(() -> shown(page).contains("zhangsan2"));
		assertEquals(View.GONE, box.getVisibility());
	}

	/** Action sheet, album, upload (314): the stand-in keeps the file and the user's new headImg, which the page reloads. */
	@Test
	public void headImageIsUploaded() {
		open("zhangsan");
		// Seven arbitrary bytes that the server must keep exactly; the last assertion compares
		// them byte for byte with what it stored under the new headImg name.
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };
		pick(jpeg);
		waitFor(() -> User.getUser().getHeadImg().startsWith("/upload/head/u1001_"));
		String name = Server.userByName("zhangsan").getString("headImg");
		assertEquals(name, User.getUser().getHeadImg());
		assertTrue(Arrays.equals(jpeg, (byte[]) Server.seed("account").getJSONObject("heads").get(name)));
	}

	@Test
	public void failedUploadSaysSo() {
		open("zhangsan");
		// Empty image data makes the upload fail, and the user's headImg on the server keeps its
		// seed value.
		pick(new byte[0]);
		waitFor(() -> "上传图片失败，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("/upload/head/u1001.png", Server.userByName("zhangsan").getString("headImg"));
	}

	/** The stand-in serves the uploaded head at the headImg it gives, and the tab shows that picture. */
	@Test
	public void uploadedHeadShowsOnTheTab() throws Exception {
		open("zhangsan");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 3 by 2 PNG, so the tab can decode it and the bitmap's size can be checked.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		pick(png.toByteArray());
		ImageView head = main.findViewById(R.id.imgHead);
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 3);
		assertEquals(2, ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight());
	}

	/**
	 * The head image click opens the action sheet, and its pick item must close the sheet and
	 * start an ACTION_PICK for a result. That result carries a content uri whose stream holds the
	 * given bytes.
	 */
	private void pick(byte[] image) {
		main.findViewById(R.id.imgHead).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.action_pick).performClick();
		assertFalse(sheet.isShowing());
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Registered before the result is delivered, so the stream is in place when the app reads
		// the uri.
		shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}
}
