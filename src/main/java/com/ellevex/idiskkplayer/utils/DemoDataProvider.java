/*
 * Builds list data from array resources. It makes the grid of home entries, each pairing a title,
 * icon and class name by index. It also makes the list of selectable languages, parsed from lines
 * of the form language-country|display name. Malformed language lines are dropped, and a log entry
 * is written when a part is blank.
 */
package com.ellevex.idiskkplayer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.ArrayRes;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.adapter.entity.LanguageInfo;
import com.ellevex.idiskkplayer.model.GridAdapterItem;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 演示数据提供者
 *
 */
public class DemoDataProvider {

    static String Tag=DemoDataProvider.class.getName();
    public static List<GridAdapterItem> getGridItems(Context context) {
        return getGridItems(context, R.array.grid_titles_entry, R.array.grid_icons_entry);
    }

    /*
       languageList中的顺序和strings.xml中的language_codes_entry一致
     */
    public static List<LanguageInfo> getLanguageListItems() {
        return  getListItems(R.array.language_codes_entry);
    }

    /**
     * The three arrays are read as parallel by index, so icons and names must be at least as long
     * as titles or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static List<GridAdapterItem> getGridItems(Context context, @ArrayRes int titlesRes, @ArrayRes int iconsRes) {
        List<GridAdapterItem> gridItems = new ArrayList<>();
        String[] titles = ResUtils.getStringArray(context, titlesRes);
        Drawable[] icons = ResUtils.getDrawableArray(context, iconsRes);
        String[] names = ResUtils.getStringArray(context, R.array.grid_class_entry);
        for (int i = 0; i < titles.length; i++) {
            gridItems.add(new GridAdapterItem(titles[i], icons[i], names[i]));
        }
        return gridItems;
    }

    private static List<LanguageInfo> getListItems(@ArrayRes int languageRes) {
        List<LanguageInfo> languageList = new ArrayList<>();
        String[] languageArray = ResUtils.getStringArray(R.array.language_codes_entry);
        for (int i = 0; i < languageArray.length; i++) {
            if (!StringUtils.isEmptyTrim(languageArray[i])){
                String languageString = languageArray[i].trim();
                // Each group needs at least one character and the first two are greedy, so
                // "en-US|English" gives en, US and English. A line with no dash or no bar gives no
                // match and is dropped without any log.
                Pattern pattern = Pattern.compile("(.*.)\\-(.*.)\\|(.*.)");
                Matcher matcher = pattern.matcher(languageString);
                // The break keeps only the first match of each line.
                while (matcher.find()) {
                    String name = matcher.group(1);
                    String subName = matcher.group(2);
                    String displayName = matcher.group(3);
                    // A group can still hold only spaces, as in "en- |English", where the country
                    // part is blank; such a line is logged and skipped.
                    if(StringUtils.isEmptyTrim(name)||StringUtils.isEmptyTrim(subName)||StringUtils.isEmptyTrim(displayName)){
                        Log.e(Tag,languageString+"："+"语言格式请按照a-c|b进行配置");
                    }else {
                        Locale locale=new Locale(name, subName);
                        languageList.add(new LanguageInfo(name, subName, displayName, locale));
                    }
                    break;
                }
            }
        }
        return languageList;
    }

}
