/*
 * Parses server replies through MiteRexRes and TrackRes and checks the cached state they leave
 * behind. A reply with returnCode 1 counts as success, and its isUpdateSecretQA of 1 sets the
 * UPDATE_SECRECT_QA_CHECK preference. A later reply without that field clears the flag again. A
 * null reply throws a JSONException carrying the no_response text.
 */
package com.miterex.sdk.model.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.miterex.sdk.R;
import com.miterex.sdk.utils.AppUtils;
import com.miterex.sdk.utils.CacheUtils;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiteRexResTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private boolean updateSecretQaCheck() {
		return CacheUtils.getSharedPreferenceBoolean(app, "UPDATE_SECRECT_QA_CHECK", false);
	}

	@Test
	public void replyIsReadAndSetsUpdateSecretQaFlag() throws Exception {
		MiteRexRes res = new MiteRexRes("{\"returnCode\":1,\"returnMessage\":\"done\",\"result\":{\"isUpdateSecretQA\":1},\"params\":{}}");
		assertTrue(res.isSuccess());
		assertEquals("done", res.getReturnMessage());
		assertEquals(1, res.getIsUpdateSecretQA());
		assertTrue(updateSecretQaCheck());

		res = new MiteRexRes("{\"returnCode\":-1504,\"result\":{}}");
		assertFalse(res.isSuccess());
		assertFalse(updateSecretQaCheck());
	}

	@Test
	public void noReplyRaisesNoResponse() {
		try {
			new MiteRexRes(null);
			fail();
		} catch (JSONException exp) {
			assertEquals(app.getString(R.string.no_response), exp.getMessage());
		}
	}

	@Test
	public void failedTrackReplyRecordsNoSource() throws Exception {
		// Neither a failed reply with a source nor a successful one with an empty source records
		// anything, so the install source stays -1 and the utm source null.
		new TrackRes("{\"returnCode\":0,\"result\":{\"utm_source\":\"organic\"}}");
		new TrackRes("{\"returnCode\":1,\"result\":{\"utm_source\":\"\"}}");

		assertEquals(-1, AppUtils.getInstallSource());
		assertNull(AppUtils.getUtmSource());
	}
}
