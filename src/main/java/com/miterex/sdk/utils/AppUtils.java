/*
 * Static helpers for the SDK: running callbacks after a delay or on a worker thread, querying the
 * network, services, RAM and package versions, and reading SDK state. The state comes from shared
 * preferences (utm source, install source, help links, banner) or from SDKInfoManager (payment
 * gate, phone bill info). One preference key holds the utm source: cacheUtmSource writes it, and
 * getUtmSource, isNewChannel and getChannel read it. Lookups that fail are logged and give a
 * fallback value instead of throwing, except getInstallSource.
 */
package com.miterex.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.miterex.sdk.MiteRexSdkApplication;
import com.miterex.sdk.internal.MiteRexSDKDebug;
import com.miterex.sdk.internal.constant.Constant;
import com.miterex.sdk.internal.storage.SDKInfoManager;
import com.miterex.sdk.model.res.Banner;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. The callback then runs on that same thread.
     */
    public static void runCallbackWithDelay(final Callback callback, int delayInMilli) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.call();
            }
        }, delayInMilli);
    }

    public static void runCallbackInBackground(final Callback callback) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                callback.call();
                return null;
            }
        };
        // From Honeycomb on, execute() queues tasks on one serial executor, so the thread pool is
        // chosen to let tasks run in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around the worker-thread
     * doInBackground. A null callback starts no task.
     */
    public static void runAsyncCallbackInBackground(final AsynCallback callback) {
        if (callback != null) {
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    callback.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    callback.doInBackground();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    callback.onPostExecute();
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                task.execute();
            }
        }
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) MiteRexSdkApplication.getMiteRexAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE keeps the list uncapped, so a match anywhere among running services is
        // found by class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the first line of /proc/meminfo, takes its last run of digits as a kilobyte count, and
     * formats it with the largest unit above 1. For example, "MemTotal: 3951616 kB" gives 3951616
     * / 1048576 ≈ 3.77, which becomes "3.77 GB". An IOException yields "".
     */
    public static String getTotalRAM() {
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        RandomAccessFile reader = null;
        String load = null;
        double totRam = 0;
        String lastValue = "";
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            // The loop keeps overwriting value, so the last number on the line wins.
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            totRam = Double.parseDouble(value);

            double mb = totRam / 1024.0;
            double gb = totRam / 1048576.0;
            double tb = totRam / 1073741824.0;

            // The units are checked from largest to smallest, so 2048 KB is 2 MB and becomes "2
            // MB", while 900 KB stays "900 KB".
            if (tb > 1) {
                lastValue = twoDecimalForm.format(tb).concat(" TB");
            } else if (gb > 1) {
                lastValue = twoDecimalForm.format(gb).concat(" GB");
            } else if (mb > 1) {
                lastValue = twoDecimalForm.format(mb).concat(" MB");
            } else {
                lastValue = twoDecimalForm.format(totRam).concat(" KB");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }


        return lastValue;
    }

    /**
     * Empty values are ignored, so an earlier cached source is never cleared here.
     */
    public static void cacheUtmSource(String utmSource) {
        if (!Utils.isEmpty(utmSource))
            CacheUtils.setSharedPreferenceString(MiteRexSdkApplication.getMiteRexAppContext(), Constant.PREF_KEY.CACHE_UTM_SOURCE, utmSource);
    }

    public static String getUtmSource() {
        return CacheUtils.getSharedPreferenceString(MiteRexSdkApplication.getMiteRexAppContext(), Constant.PREF_KEY.CACHE_UTM_SOURCE, null);
    }

    /**
     * Returns true only for a non-empty source that differs from the cached one. With nothing
     * cached, equals(null) is false, so any non-empty source counts as new.
     */
    public static boolean isNewChannel(String newUtmSource) {

        boolean isDiff = false;

        if (!Utils.isEmpty(newUtmSource)) {
            String currentUtmSource = CacheUtils.getSharedPreferenceString(MiteRexSdkApplication.getMiteRexAppContext(), Constant.PREF_KEY.CACHE_UTM_SOURCE, null);
            if (!newUtmSource.equals(currentUtmSource))
                isDiff = true;
        }

        return isDiff;
    }

    /**
     * Finds the phoneBill child whose name equals key and returns its walletExchangeRate.
     * Integer.MIN_VALUE (-2147483648.0) marks no match or any lookup or parse failure, so callers
     * must check for it.
     */
    public static double getWalletExchangeRateByPaymentTypePhoneBill(String key) {
        double value = Integer.MIN_VALUE;
        try {
            JSONArray array = SDKInfoManager.getInstance().getPaymentGate().getJSONObject("phoneBill").getJSONArray("child");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.getString("name").equals(key)) {
                    value = obj.getDouble("walletExchangeRate");
                    break;
                }
            }

        } catch (Exception exp) {
            MiteRexSDKDebug.logMessage(exp.getMessage());
        }

        return value;
    }

    /**
     * Same walk as the wallet rate above, but returns gameExchangeRate, with the same
     * Integer.MIN_VALUE result on no match or failure.
     */
    public static double getgameExchangeRatePaymentTypePhoneBill(String key) {
        double value = Integer.MIN_VALUE;
        try {
            JSONArray array = SDKInfoManager.getInstance().getPaymentGate().getJSONObject("phoneBill").getJSONArray("child");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.getString("name").equals(key)) {
                    value = obj.getDouble("gameExchangeRate");
                    break;
                }
            }
        } catch (Exception exp) {
            MiteRexSDKDebug.logMessage(exp.getMessage());
        }

        return value;
    }

    /**
     * Reads wallet.content.walletExchangeRate from the payment gate, or gives Integer.MIN_VALUE if
     * any level is missing.
     */
    public static double getWalletExchangeRateByPaymentTypeMyCoin() {
        double value = Integer.MIN_VALUE;
        try {
            JSONObject obj = SDKInfoManager.getInstance().getPaymentGate().getJSONObject("wallet");
            value = obj.getJSONObject("content").getDouble("walletExchangeRate");
        } catch (Exception exp) {
            MiteRexSDKDebug.logMessage(exp.getMessage());
        }

        return value;
    }

    public static double getgameExchangeRatePaymentTypeMyCoin() {
        double value = Integer.MIN_VALUE;
        try {
            JSONObject obj = SDKInfoManager.getInstance().getPaymentGate().getJSONObject("wallet");
            value = obj.getJSONObject("content").getDouble("gameExchangeRate");
        } catch (Exception exp) {
            MiteRexSDKDebug.logMessage(exp.getMessage());
        }

        return value;
    }

    /**
     * Looks up keyName in the cached help-link JSON and picks its "my" or "en" text by language.
     * It returns null when nothing is cached, the key is absent, or the chosen language entry is
     * missing.
     */
    public static String getHelpLink(Context context, String keyName) {
        String content = null;
        JSONObject helpJsonObj;
        JSONObject contentJsonObj;
        try {
            String helpLinkJsonStr = CacheUtils.getSharedPreferenceString(MiteRexSdkApplication.getMiteRexAppContext(), Constant.PREF_KEY.HELP_LINKS, null);
            if (!Utils.isEmpty(helpLinkJsonStr)) {

                helpJsonObj = new JSONObject(helpLinkJsonStr);
                if (helpJsonObj.has(keyName)) {

                    contentJsonObj = helpJsonObj.getJSONObject(keyName);
                    // The language defaults to MY, so the "my" text is used unless another
                    // language id has been saved; every other id gets "en".
                    if (CacheUtils.getSharedPreferenceString(context, Constant.PREF_KEY.LANGUAGE_ID, Constant.LANG_ID.MY).equals(Constant.LANG_ID.MY))
                        content = contentJsonObj.getString("my");
                    else
                        content = contentJsonObj.getString("en");
                }
            }

        } catch (Exception exp) {
            MiteRexSDKDebug.logMessage(exp.getMessage());
        }

        return content;
    }

    /**
     * Builds a Banner from cached JSON, setting only the fields present, so "{}" gives a Banner
     * with none set. With nothing cached or bad JSON it gives null.
     */
    public static Banner getBanner() {
        Banner banner = null;
        try {
            String bannerStr = CacheUtils.getSharedPreferenceString(MiteRexSdkApplication.getMiteRexAppContext(), Constant.PREF_KEY.BANNER_INFO, null);
            if (!Utils.isEmpty(bannerStr)) {
                JSONObject bannerJsonObject = new JSONObject(bannerStr);
                banner = new Banner();
                if (bannerJsonObject.has("image"))
                    banner.setImage(bannerJsonObject.getString("image"));

                if (bannerJsonObject.has("link"))
                    banner.setLink(bannerJsonObject.getString("link"));

                if (bannerJsonObject.has("name"))
                    banner.setName(bannerJsonObject.getString("name"));
            }

        } catch (Exception exp) {
            MiteRexSDKDebug.logMessage(exp.getMessage());
            banner = null;
        }

        return banner;
    }

    public static String getPackageName() {
        return MiteRexSdkApplication.getMiteRexAppContext().getPackageName();
    }

    public static String getAppVersion() {
        String versionName;
        try {
            // Returns versionName, or Constant.UNKNOWN if the package lookup throws.
            PackageInfo pInfo = MiteRexSdkApplication.getMiteRexAppContext().getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            MiteRexSDKDebug.logMessage(e.getMessage());
            versionName = Constant.UNKNOWN;
        }
        return versionName;
    }

    public static String getAppCodeVersion() {
        String versionCode;
        try {
            PackageInfo pInfo = MiteRexSdkApplication.getMiteRexAppContext().getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version code is returned as a string, with "-1" when the lookup fails.
            versionCode = String.valueOf(pInfo.versionCode);
        } catch (Exception e) {
            MiteRexSDKDebug.logMessage(e.getMessage());
            versionCode = String.valueOf(-1);
        }
        return versionCode;
    }



    /**
     * The source type is saved as a string and parsed back here. The default is the UNKNOWN
     * constant when none has been saved.
     */
    public static int getInstallSource(){
        String channelSourceStr = CacheUtils.getSharedPreferenceString(MiteRexSdkApplication.getMiteRexAppContext(),Constant.PREF_KEY.INSTALL_UTM_SOURCE, String.valueOf(Constant.CURRENT_UTM_SOURCE.UNKNOWN));
        return Integer.parseInt(channelSourceStr);
    }

    public static void setInstallSource(int sourceType){
        CacheUtils.setSharedPreferenceString(MiteRexSdkApplication.getMiteRexAppContext(),Constant.PREF_KEY.INSTALL_UTM_SOURCE, String.valueOf(sourceType));

    }

    /**
     * Null when no phone bill info is cached, it is not valid JSON or has no entry for the name.
     */
    public static String getPhoneNumberByPBName(String phoneBillName) {
        String number = null;

        try {
            JSONObject obj = new JSONObject(SDKInfoManager.getInstance().getPhoneBillInfo());
            number = obj.getString(phoneBillName);
        } catch (Exception e) {
            MiteRexSDKDebug.logMessage(e.getMessage());
        }
        return number;
    }

    /**
     * Uses the cached utm source, or "in_app" when none is cached.
     */
    public static String getChannel() {
        String channel = getUtmSource();
        if (Utils.isEmpty(channel)) {
            channel = "in_app";
        }
        return channel;
    }
}
