/*
 * Formats money amounts as grouped text with two decimals and maps names to drawable ids. A static
 * block fills mp once from two parallel arrays, so a name paired with null is stored with a null
 * value. getBankIcon turns both missing keys and null values into R.drawable.bank_default.
 */
package com.quanotix.utils;

import com.quanotix.tsay.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class T {

    /**
     * Shared by all format calls; e.g. 1234567 gives "1,234,567.00" and 0.5 gives "0.50".
     */
    private static DecimalFormat d = new DecimalFormat("###,###,##0.00");


    /**
     * Keys are display names; values may be null where no icon is paired.
     */
    private static Map<String, Integer> mp = new HashMap<String, Integer>();
    static {
        // Parallel to bankIcons: entry i here pairs with entry i there. Both arrays must keep the same
        // length and order.
        String[] bankNames = new String[]{
                "中国农业发展银行",
                "中信银行",
                "交通银行",
                "华夏银行",
                "中国光大银行",
                "农村商业银行",
                "中国民生银行",
                "招商银行",
                "平安银行",
                "长安银行",
                "上海浦发银行",
                "兴业银行",
                "中国人民银行",
                "信用合作社",
                "中国建设银行",
                "中国邮政储蓄银行",
                "中国银行",
                "中国农业银行",
                "农村信用合作社",
                "中国工商银行"};
        // Null entries still get a key in mp, so lookup for those names falls back to the default
        // icon.
        Integer[] bankIcons = new Integer[]{
                null,
                R.drawable.bank_zxyh,
                R.drawable.bank_jt,
                R.drawable.bank_hx,
                R.drawable.bank_gd,
                null,
                R.drawable.bank_zgms,
                R.drawable.bank_zs,
                R.drawable.bank_pa,
                null,
                R.drawable.bank_shpf,
                R.drawable.bank_xy,
                null,
                null,
                R.drawable.bank_js,
                R.drawable.bank_yzcx,
                R.drawable.bank_zgyh,
                R.drawable.bank_ny,
                R.drawable.bank_ncxyhcs,
                R.drawable.bank_icbc
        };
        for (int i = 0; i < bankNames.length; i++) {
            mp.put(bankNames[i], bankIcons[i]);
        }
    }

    /**
     * Accepts only integer text; "12.5" throws NumberFormatException, so decimal text goes through
     * parseDouble.
     */
    public static String parseLong(String money) {
        long value = Long.parseLong(money);
        return parseLong(value);
    }

    /**
     * Whole numbers always get two zero decimals, e.g. 1000 gives "1,000.00".
     */
    public static String parseLong(long money) {
        return d.format(money);
    }

    public static String parseDouble(String money) {
        double value = Double.parseDouble(money);
        return parseDouble(value);
    }

    /**
     * Rounds to two places with DecimalFormat's default half-even rule, e.g. 1234.567 gives
     * "1,234.57".
     */
    public static String parseDouble(double money) {
        return d.format(money);
    }

    /**
     * Returns the default icon both for unknown names and for names stored with a null id.
     */
    public static Integer getBankIcon(String key) {
        Integer iconId = mp.get(key);
        return iconId == null ? R.drawable.bank_default : iconId;
    }

}
