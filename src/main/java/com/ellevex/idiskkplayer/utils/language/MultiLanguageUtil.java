/*
 * Stores the chosen language key in private SharedPreferences and turns it into a Locale.
 * Activities wrap their base context with attachBaseContext, which builds a configuration context
 * in that locale. setConfiguration applies the same locale to the JVM default and to the
 * application's resources, and updateLanguage saves a new key before calling setConfiguration. The
 * singleton keeps the first application context it sees, so getLanguageType can still read the
 * saved key when called with null.
 */
package com.ellevex.idiskkplayer.utils.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * 多语言工具: 保存所选语言(如 "en-US"、"zh-CN")并应用到界面的Context和Application
 */
public class MultiLanguageUtil {

    private static final String SP_NAME = "multi_language";
    private static final String KEY_LANGUAGE_TYPE = "language_type";

    private static volatile MultiLanguageUtil instance;

    /**
     * Kept from the first context seen, so getLanguageType also works when it is given null.
     */
    private Context appContext;

    private MultiLanguageUtil() {
    }

    public static MultiLanguageUtil getInstance() {
        // Double-checked locking; volatile on instance keeps other threads from seeing a
        // half-built object.
        if (instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 返回使用所选语言的Context, 供Activity的attachBaseContext使用
     */
    public static Context attachBaseContext(Context context) {
        MultiLanguageUtil util = getInstance();
        util.keepContext(context);
        // The configuration is copied, so the incoming context's own configuration is left
        // unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(util.getLocale(context));
        return context.createConfigurationContext(configuration);
    }

    /**
     * 将所选语言应用到Application的资源. An activity's resources are left alone: they come from
     * attachBaseContext's configuration context, whose resources Android shares with every later
     * context of the same configuration.
     */
    public void setConfiguration(Context context) {
        keepContext(context);
        Locale locale = getLocale(context);
        Locale.setDefault(locale);
        // Locale.setDefault also changes default-locale formatting, such as String.format called
        // without a locale.
        updateResources(appContext.getResources(), locale);
    }

    /**
     * 所选语言的key, 如 "en-US"; 未选择时为系统语言
     */
    public String getLanguageType(Context context) {
        Context ctx = context != null ? context : appContext;
        String languageType = null;
        if (ctx != null) {
            languageType = getPreferences(ctx).getString(KEY_LANGUAGE_TYPE, null);
        }
        if (languageType == null) {
            // With nothing saved, the first system locale is used, for example "zh-CN". A locale
            // without a country gives "zh-", which getLocale turns into Locale("zh").
            Locale system = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
            languageType = String.format("%s-%s", system.getLanguage(), system.getCountry());
        }
        return languageType;
    }

    /**
     * 保存并应用所选语言
     *
     * @param languageType 语言key, 如 "zh-CN"
     */
    public void updateLanguage(Context context, String languageType) {
        keepContext(context);
        // commit writes synchronously before setConfiguration reapplies the locale.
        getPreferences(context).edit().putString(KEY_LANGUAGE_TYPE, languageType).commit();
        setConfiguration(context);
    }

    private Locale getLocale(Context context) {
        // "en-US" splits into Locale("en", "US"), while "en" or "en-*" gives the language-only
        // Locale("en").
        String[] parts = getLanguageType(context).split("-");
        if (parts.length < 2 || parts[1].isEmpty() || parts[1].equals("*")) {
            return new Locale(parts[0]);
        }
        return new Locale(parts[0], parts[1]);
    }

    private void keepContext(Context context) {
        // Only the first non-null context is kept; later calls never replace it.
        if (appContext == null && context != null) {
            Context application = context.getApplicationContext();
            appContext = application != null ? application : context;
        }
    }

    private SharedPreferences getPreferences(Context context) {
        // Preferences come from the application context whenever there is one, so every caller
        // shares the same file.
        Context application = context.getApplicationContext();
        return (application != null ? application : context).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // updateConfiguration changes this Resources object in place, unlike attachBaseContext,
        // which returns a new context.
        resources.updateConfiguration(configuration, metrics);
    }
}
