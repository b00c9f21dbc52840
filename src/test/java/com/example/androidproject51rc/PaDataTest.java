/*
 * Fills in the personal-data form of a new account's first CV, saves it, and checks both the CV
 * preview and the form on a second visit. select sets a spinner and settles. save types the name
 * and mobile, then taps save. photo reads the bitmap set as the head button's background, or null
 * when there is none. The first test also takes a photo through the camera and crop results. The
 * second covers a missing birth month, and a save the server refuses while the session code is
 * replaced, which succeeds once the code is restored.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** J20: personal data and the photo, from a new account's first CV. */
public class PaDataTest extends CvTestBase {

	private void save(PaDataModifyActivity pa, String name, String mobile) {
		((EditText) pa.findViewById(R.id.ETPaDataModifyName)).setText(name);
		((EditText) pa.findViewById(R.id.ETPaDataModifyMobile)).setText(mobile);
		click(pa, R.id.Save);
	}

	private void select(PaDataModifyActivity pa, int spinner, int position) {
		((Spinner) pa.findViewById(spinner)).setSelection(position);
		settle();
	}

	private Bitmap photo(PaDataModifyActivity pa) {
		Drawable d = pa.findViewById(R.id.IMGBtnPaDataModifyHead).getBackground();
		// Until the photo loads, the background may not be a bitmap. Returning null lets the wait
		// below keep polling.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	@Test
	public void personalDataAndPhotoAreSavedAndShownOnTheNextVisit() {
		MainActivity main = startApp();
		CvMainActivity cv = newCv(main);
		click(cv, R.id.btnModifyPaData);
		PaDataModifyActivity pa = next(cv, PaDataModifyActivity.class);
		assertEquals("个人信息修改", text(pa, R.id.Title));

		select(pa, R.id.SPNGenderSelect, 1);
		click(pa, R.id.BTNDateTimePicker);
		date(1992, 3);
		assertEquals("1992年3月", text(pa, R.id.BTNDateTimePicker));
		click(pa, R.id.BTNLivePlaceSelect);
		// The live-place picker gets a Sub of 3 levels, the account-place picker a Sub of 2.
		assertEquals(3, answer(pa, "RegionID", "320102", "RegionName", "山东省济南市市中区").getIntExtra("Sub", 0));
		click(pa, R.id.BTNAccountPlaceSelect);
		assertEquals(2, answer(pa, "RegionID", "1101", "RegionName", "天津市和平区").getIntExtra("Sub", 0));
		click(pa, R.id.BTNGrowPlaceSelect);
		answer(pa, "RegionID", "3201", "RegionName", "山东省济南市");
		assertEquals("山东省济南市市中区", text(pa, R.id.BTNLivePlaceSelect));
		select(pa, R.id.SPNCareerStatus, 4);

		save(pa, "Li Xiao", "13912345678");
		// A Latin-letter name fails the name check, which accepts only Chinese characters.
		assertEquals("姓名格式不正确，姓名只能输入汉字！", toast());
		save(pa, "李小红", "1391234567");
		// A ten-digit mobile fails the check. Both refusals happen before any save is sent.
		assertEquals("手机号码格式不正确！", toast());

		// The camera writes its picture to the card, the crop hands back the bitmap the app uploads.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(pa, R.id.IMGBtnPaDataModifyHead);
		// Item 0 of the photo dialog takes a picture with the camera, which needs the mounted
		// storage set just above.
		shadowOf(dialog()).clickOnItem(0);
		settle();
		Intent camera = nextIntent(pa);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data of its own. The picture sits at the EXTRA_OUTPUT
		// address, which the crop receives as its data.
		shadowOf(pa).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = nextIntent(pa);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		Bitmap picture = Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// The crop hands back an 80 by 100 red bitmap under "data". The upload's success is
		// reported by a toast.
		shadowOf(pa).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		waitUntil(() -> "照片上传成功！".equals(toast()));

		save(pa, "李小红", "13912345678");
		waitUntil(pa::isFinishing);
		assertEquals("保存成功！", toast());

		cv = openCv(cvList(main), 0);
		// Gender position 1 reads as female and status position 4 as a new graduate. The preview
		// pads the month to two digits, though the button showed 3.
		assertEquals(Arrays.asList("姓名：李小红", "性别：女", "出生年月：1992年03月", "现居住于：山东省济南市市中区",
				"户口所在地：天津市和平区", "我成长在：山东省济南市", "手机号码：13912345678", "电子邮箱：nocv@example.com",
				"求职状态：应届毕业生"), section(cv, R.id.CvMainPaData));

		click(cv, R.id.btnModifyPaData);
		PaDataModifyActivity again = next(cv, PaDataModifyActivity.class);
		assertEquals("李小红", text(again, R.id.ETPaDataModifyName));
		assertEquals(1, ((Spinner) again.findViewById(R.id.SPNGenderSelect)).getSelectedItemPosition());
		assertEquals(4, ((Spinner) again.findViewById(R.id.SPNCareerStatus)).getSelectedItemPosition());
		// The photo is fetched after the form opens. The test first waits for a bitmap of the
		// uploaded width, then checks its height and the pixel at the centre, (40, 50) of 80 by
		// 100.
		waitUntil(() -> photo(again) != null && photo(again).getWidth() == 80);
		assertEquals(100, photo(again).getHeight());
		assertEquals(Color.RED, photo(again).getPixel(40, 50));
	}

	@Test
	public void aMissingBirthMonthIsAskedForAndARefusedSaveKeepsTheFormToSaveAgain() throws Exception {
		CvMainActivity cv = newCv(startApp());
		click(cv, R.id.btnModifyPaData);
		PaDataModifyActivity pa = next(cv, PaDataModifyActivity.class);
		select(pa, R.id.SPNGenderSelect, 1);
		click(pa, R.id.BTNLivePlaceSelect);
		answer(pa, "RegionID", "320102", "RegionName", "山东省济南市市中区");
		click(pa, R.id.BTNAccountPlaceSelect);
		answer(pa, "RegionID", "3201", "RegionName", "山东省济南市");
		click(pa, R.id.BTNGrowPlaceSelect);
		answer(pa, "RegionID", "3201", "RegionName", "山东省济南市");
		save(pa, "李小红", "13912345678");
		// Every other field is set, so the birth month is the only thing refused.
		assertEquals("请选择出生年月！", toast());

		click(pa, R.id.BTNDateTimePicker);
		date(1992, 3);
		// The session has expired: the server refuses the save, and the form stays to save again.
		String session = code("x");
		// The saved value of code is put back below, after the refused save.
		save(pa, "李小红", "13912345678");
		waitUntil(() -> "保存失败，请稍候重试！".equals(toast()));
		assertFalse(pa.isFinishing());

		code(session);
		save(pa, "李小红", "13912345678");
		waitUntil(pa::isFinishing);
		assertEquals("保存成功！", toast());
		// Gender position 1 is stored as TRUE.
		assertEquals("TRUE", portal.query("SELECT Gender FROM paMain WHERE Email='nocv@example.com'"));
	}
}
