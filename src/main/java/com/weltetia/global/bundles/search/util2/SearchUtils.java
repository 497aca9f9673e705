/*
 * Static helpers for the search feature: view visibility and fade toggles, showing and hiding the
 * soft keyboard, price text formatting, building a punctuation-tolerant keyword regex and
 * replacing matches with it, comparing request-parameter JSON, and classifying a search type from
 * option keys. Most methods stand alone. replaceKeyword compiles the pattern made by
 * buildMatchPattern, and setTextOrHide goes through setVisible and setInvisible. The only shared
 * state is lastActionTime, which isWithinInterval reads and writes for every caller in the
 * process.
 */
package com.weltetia.global.bundles.search.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUtils {
    /**
     * Epoch milliseconds of the last isWithinInterval call that was not throttled. It starts at 0,
     * so the first call with any realistic minInterval returns false and records its time.
     */
    private static long lastActionTime = 0;

    /**
     * Rounds the quotient up for non-negative inputs: 7 and 3 give 3, and 6 and 3 give 2. A zero
     * divisor returns dividend unchanged.
     */
    public static int divideCeil(int dividend, int divisor) {
        int result = dividend;
        if (divisor != 0) {
            if (dividend % divisor != 0) {
                result = (dividend / divisor) + 1;
            } else {
                result = (dividend / divisor);
            }
        }
        return result;
    }

    /**
     * 重新测量View的宽度，并返回
     */
    public static int measureWidth(View view) {
        if (view != null) {
            // Both arguments are MeasureSpec value 0, which is UNSPECIFIED mode, so the result is
            // the width the view wants with no parent constraint, not its laid-out width.
            view.measure(0, 0);
            return view.getMeasuredWidth();
        }
        return 0;
    }

    /**
     * 关闭popu，如果它在显示着的话
     */
    public static void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * 基于透明度的渐显效果
     */
    public static void fadeIn(View view) {
        // Returning when already visible keeps a repeated call from restarting the 400 ms fade.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        final AlphaAnimation animation = new AlphaAnimation(0F, 1F);
        animation.setDuration(400);
        view.startAnimation(animation);
    }

    /**
     * 基于透明度的渐隐效果
     */
    public static void fadeOut(View view) {
        // Only a visible view is animated, so calling this on a hidden view changes nothing.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        final AlphaAnimation animation = new AlphaAnimation(1F, 0F);
        animation.setDuration(400);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * 由关键词中的汉字、字母和数字构造正则，允许它们之间夹杂标点符号
     */
    public static String buildMatchPattern(String orignKey) {
        if (orignKey == null || TextUtils.isEmpty(orignKey.trim())) {
            return null;
        }
        // Holds each kept character in input order; punctuation, spaces and other symbols are
        // dropped here and later matched by the punctuation class instead.
        List<String> normalPart = new ArrayList<String>();
        for (int i = 0; i < orignKey.length(); i++) {
            char temp = orignKey.charAt(i);
            String str = String.valueOf(temp);
            byte[] bytes = new byte[0];
            try {
                // Each character is encoded alone in GBK, where CJK characters take two bytes and
                // ASCII takes one. If encoding throws, bytes stays empty and the character is
                // skipped.
                bytes = str.getBytes("GBK");
            } catch (Exception e) {
                e.printStackTrace();
            }
            int len = bytes.length;
            // A multibyte character is kept only if it lies in the CJK range U+4E00 to U+9FA5;
            // other multibyte characters fall through to the ASCII test.
            if (len > 1) {
                String regex_CH = "[\u4e00-\u9fa5]";
                Pattern pattern_CH = Pattern.compile(regex_CH);
                Matcher matcher_CH = pattern_CH.matcher(str);
                if (matcher_CH.find()) {
                    normalPart.add(str);
                    continue;
                }
            }
            // Keeps ASCII digits and letters by their byte value. GBK lead bytes are 0x81 or
            // higher, which are negative as signed Java bytes, so multibyte characters never pass
            // this test.
            if (len > 0 && (bytes[0] >= 48 && bytes[0] <= 57 || bytes[0] >= 65 && bytes[0] <= 90 || bytes[0] >= 97 && bytes[0] <= 122)) {
                normalPart.add(str);
            }
        }
        String lastPunctuationStr = "";
        if (normalPart.size() > 0) {
            // Everything after the last occurrence of the last kept character is trailing
            // punctuation. For "ab,." the last kept char 'b' is at index 1, so the tail is ",.".
            int lastPunctuationIndex = orignKey.lastIndexOf(normalPart.get(normalPart.size() - 1));
            if (lastPunctuationIndex < orignKey.length() - 1) {
                lastPunctuationStr = orignKey.substring(lastPunctuationIndex + 1, orignKey.length());
            }
        }
        if (Log.I) {
            Log.i("test", "lastPunctuationStr=" + lastPunctuationStr);
        }
        List<String> punctuationPart = new ArrayList<String>();
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(lastPunctuationStr)) {
            // Builds every prefix of the tail, shortest first: ",", then ",.".
            for (int i = 0; i < lastPunctuationStr.length(); i++) {
                stringBuffer.append(lastPunctuationStr.charAt(i));
                punctuationPart.add(stringBuffer.toString());
            }
        }
        String regex = "";
        if (punctuationPart.size() > 0) {
            regex = "(";
            // Walks from the longest prefix down so the alternation tries the longest tail first.
            // For ",." the pieces give "(,\.|,|", and the last iteration turns it into "(,\.|,)".
            for (int k = punctuationPart.size() - 1; k >= 0; k--) {
                String temp = punctuationPart.get(k);
                // Backslash is escaped before "|", ".", "(" and ")", so the backslashes added for
                // them are not doubled. All are escaped per piece, before the pieces are joined
                // with the "|" separator and wrapped in the group's own parentheses.
                if (temp != null && temp.contains("\\")) {
                    temp = temp.replace("\\", "\\\\");
                }
                if (temp != null && temp.contains("|")) {
                    temp = temp.replace("|", "\\|");
                }
                if (temp != null) {
                    temp = temp.replace(".", "\\.").replace("(", "\\(").replace(")", "\\)");
                }
                regex += temp + "|";
                // On the final piece, the trailing separator "|" is swapped for the closing
                // parenthesis.
                if (k == 0 && regex.length() > 1) {
                    regex = regex.substring(0, regex.length() - 1) + ")";
                }
            }
            // These replacements run over the whole joined group and add a backslash before the
            // remaining regex metacharacters.
            regex = regex.replace("*", "\\*").replace("+", "\\+").replace("?", "\\?");
            regex = regex.replace("[", "\\[").replace("]", "\\]").replace("^", "\\^");
            regex = regex.replace("$", "\\$").replace("{", "\\{").replace("}", "\\}");
            // Makes the whole trailing-punctuation group optional.
            regex += "{0,1}";
            if (Log.I) {
                Log.i("test", "endPatter =" + regex);
            }
        }
        // Character class of ASCII and full-width punctuation plus a space. The "{0,}" appended
        // after it lets any run of such characters sit before and between the kept characters.
        String spectialPart = "[`~!@#\\$%\\^&\\*()\\+=|{}':;',\\[\\].<>/\\\\?~！@#￥%…&（）—\\|{}【】‘；：”“’。，、？ \\?]";
        StringBuffer stringBuffer1 = new StringBuffer();
        // For "ab,." the result is class* a class* b (,\.|,){0,1}. When no character is kept the
        // loop never runs and "" is returned, not null.
        for (int i = 0; i < normalPart.size(); i++) {
            if (i == 0) {
                stringBuffer1.append(spectialPart + "{0,}");
            }
            stringBuffer1.append(normalPart.get(i));
            if (i < normalPart.size() - 1) {
                stringBuffer1.append(spectialPart + "{0,}");
            } else {
                stringBuffer1.append(regex);
            }
        }
        String wholePatternStr = stringBuffer1.toString();
        if (Log.I) {
            Log.i("test", "wholePatternStr" + wholePatternStr);
        }
        return wholePatternStr;
    }

    public static int getScaledScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scales the pixel width by 620/720 and truncates. For example, 720 gives 620 and 1080
        // gives 930.
        int width = (int) ((dm.widthPixels * 620) * 1.0 / 720);
        return width;
    }

    /**
     * 如果str 中包含“-”，则获取其第二部分，否则返回“”
     */
    public static String getSecondPart(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The argument to split is a regex and trailing empty pieces are dropped. So "a-b-c" gives
        // "b", and "a-" gives just ["a"], which returns "".
        String[] ranks = str.split("-");
        if (ranks != null) {
            if (ranks.length > 1) {
                return ranks[1];
            }
        }
        return "";
    }

    /**
     * 获取 str 按“-”分割后的第一部分，不包含“-”时返回 str 本身
     */
    public static String getFirstPart(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Only leading empty pieces survive split, so "-b" gives "". "-" alone splits to an empty
        // array, which reaches the final return "".
        String[] ranks = str.split("-");
        if (ranks != null) {
            if (ranks.length > 0) {
                return ranks[0];
            }
        }
        return "";
    }

    /**
     * 格式化商品价格
     */
    public static CharSequence formatPrice(Context context, String prefixSymbolStr, String priceFormatStr, String priceStr, boolean spaceAfterSymbol, boolean showUnavailableText) {
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(priceFormatStr)) {
            // A non-empty preformatted string is returned as is and every other argument is
            // ignored.
            return priceFormatStr;
        }
        if (TextUtils.isEmpty(priceStr)) {
            // An empty price becomes -1 so it takes the unavailable branch below.
            priceStr = "-1";
        } else {
            priceStr = priceStr.trim();
        }
        double price = 0;
        try {
            price = Double.valueOf(priceStr);
            // Values below 1e-11, including zero and negatives, count as unavailable. The result
            // is then the R.string.au text or "", depending on showUnavailableText.
            if (price < 0.00000000001) {
                return showUnavailableText ? context.getString(R.string.au) : "";
            }
        } catch (Exception exception) {
            return showUnavailableText ? context.getString(R.string.au) : "";
        }
        if (TextUtils.isEmpty(prefixSymbolStr)) {
            prefixSymbolStr = "฿";
        }
        // The trimmed input text is used verbatim, not reformatted, so "12.50" stays "12.50" and
        // the result is "฿12.50".
        String priceWithSymbol = new StringBuilder().append(prefixSymbolStr).append(spaceAfterSymbol ? " " : "").append(priceStr).toString();
        SpannableStringBuilder sb = new SpannableStringBuilder(priceWithSymbol);
        // The dot is searched in the whole string, symbol included; with no dot the span runs to
        // the end.
        int dotPosition = priceWithSymbol.indexOf(".");
        if (dotPosition == -1) {
            dotPosition = sb.length();
        }
        // A dot at index 1, or 2 with the space, means no integer digits, as in ".5" giving "฿.5".
        // Such input parses as a positive number yet is still treated as unavailable.
        if ((!spaceAfterSymbol && dotPosition == 1) || (spaceAfterSymbol && dotPosition == 2)) {
            return showUnavailableText ? context.getString(R.string.au) : "";
        }
        // The span always starts at index 1, just after a one-character symbol, and enlarges the
        // integer part by 1.39. For "฿12.50" that is "12"; with spaceAfterSymbol the space is
        // enlarged too.
        sb.setSpan(new RelativeSizeSpan(1.39F), 1, dotPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 格式化商品价格
     */
    public static CharSequence formatPlainPrice(Context context, String priceFormatStr, String priceStr, boolean showUnavailableText) {
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(priceFormatStr)) {
            return priceFormatStr;
        }
        if (TextUtils.isEmpty(priceStr)) {
            priceStr = "-1";
        } else {
            priceStr = priceStr.trim();
        }
        double price = 0;
        try {
            price = Double.valueOf(priceStr);
            if (price < 0.00000000001) {
                return showUnavailableText ? context.getString(R.string.au) : "";
            }

            // Same validation as formatPrice but returns the trimmed text with no symbol and no
            // span.
            return priceStr;
        } catch (Exception exception) {
            return showUnavailableText ? context.getString(R.string.au) : "";
        }

    }

    /**
     * 对参数realKeyword - 根据参数hint 的要求，将 参数 title 中能够和 hint 相匹配的那部分文字，换成 realKeyword
     */
    public static String replaceKeyword(String title, String hint, String realKeyword) {
        String paramsTemp = title;
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(hint)) {
            if (Log.I) {
                Log.i("test", "paramsTemp showKeyWord = " + paramsTemp + "mHintKeyWord = " + hint + "mRealKeyWord = " + realKeyword);
            }
            // An exact match between hint and title returns realKeyword alone, skipping the regex
            // work.
            if (hint != null && hint.equals(paramsTemp)) {
                return (realKeyword == null) ? "" : realKeyword;
            }
            try {
                // The built pattern tolerates punctuation in the title, so hint "ab" also matches
                // "a,b" or "a b".
                Pattern pattern = Pattern.compile(SearchUtils.buildMatchPattern(hint));
                // When the hint has no letters, digits or CJK characters the builder returns "",
                // and the raw hint is used as the regex instead.
                if (TextUtils.isEmpty(pattern.pattern())) {
                    pattern = Pattern.compile(hint);
                }
                Matcher matcher = pattern.matcher(paramsTemp);
                if (matcher.find()) {
                    // quoteReplacement makes "$" and "\" in realKeyword literal. Every match is
                    // replaced, not just the first.
                    paramsTemp = matcher.replaceAll(Matcher.quoteReplacement(realKeyword));
                    if (Log.I) {
                        Log.i("test", "realKeyWord  matched replaced =" + paramsTemp);
                    }
                }
            } catch (Exception e) {
                if (Log.E) {
                    e.printStackTrace();
                }
            }
        }
        if (Log.I) {
            Log.i("test", "realKeyWord  matched end" + paramsTemp);
        }
        return paramsTemp == null ? "" : paramsTemp;
    }

    /**
     * 返回 str1 与 str2 中第一个不为空的字符串
     */
    public static String firstNonEmpty(String str1, String str2) {
        String outPut = "";
        if (TextUtils.isEmpty(str1)) {
            if (TextUtils.isEmpty(str2)) {
                outPut = "";
            } else {
                outPut = str2;
            }
        } else {
            outPut = str1;
        }
        return outPut;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            try {
                // Uses the application context from JdSdk, so only the view's window token is
                // needed, not an Activity.
                final InputMethodManager imm = (InputMethodManager) JdSdk.getInstance().getApplication()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                if (Log.E) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 计算当前actionTime与上一次actionTime的时间差是否小于minInterval，
     * 如果小于minInterval返回true，否则返回false
     */
    public static synchronized boolean isWithinInterval(long minInterval) {
        boolean result = false;
        long current = System.currentTimeMillis();
        if ((current - lastActionTime) < minInterval) {
            result = true;
        } else {
            // The timestamp moves only when a call passes. With minInterval 500 and calls at 0,
            // 300 and 600 ms, the call at 300 is throttled, and the call at 600 passes and becomes
            // the new reference.
            lastActionTime = current;
        }
        return result;
    }

    /**
     * 用来比较两个json object所代表的请求参数是否相同
     */
    public static boolean isSameSearchParams(JSONObject request1, JSONObject request2) {
        boolean result = false;
        // A null request1 counts as the same request, whatever request2 holds.
        if (request1 == null) {
            result = true;
        } else {
            JSONObject a = null;
            JSONObject b = null;
            try {
                // Copies both objects through a toString round trip, so the removals below never
                // touch the caller's JSON.
                a = new JSONObject(request1.toString());
                b = new JSONObject(request2.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (a != null && b != null) {
                // A non-empty "tag" in request2 always makes the requests differ; an empty one is
                // dropped before comparing.
                if (b.has("tag") && !TextUtils.equals(b.optString("tag"), "")) {
                    result = false;
                } else {
                    // Keys removed from both sides here are ignored in the comparison.
                    b.remove("tag");
                    a.remove("longitude");
                    b.remove("longitude");
                    a.remove("latitude");
                    b.remove("latitude");
                    a.remove("pageEntrance");
                    b.remove("pageEntrance");
                    a.remove("pvid");
                    b.remove("pvid");
                    a.remove("page");
                    b.remove("page");
                    a.remove("newVersion");
                    b.remove("newVersion");
                    a.remove("pagesize");
                    b.remove("pagesize");
                    a.remove("deviceidTail");
                    b.remove("deviceidTail");
                    a.remove("isCorrect");
                    b.remove("isCorrect");
                    a.remove("stock");
                    b.remove("stock");
                    a.remove("orignalSearch");
                    b.remove("orignalSearch");
                    a.remove("orignalSelect");
                    b.remove("orignalSelect");
                    a.remove("searchway");
                    b.remove("searchway");
                    // If request2 has nothing left, the result is true even when request1 still
                    // has keys.
                    if (!b.keys().hasNext()) {
                        result = true;
                    } else {
                        Iterator iterator = a.keys();
                        while (iterator.hasNext()) {
                            String key = ((String) iterator.next()).toString();
                            String value = a.optString(key);
                            // Values are compared as strings via optString, so 1 and "1" are
                            // equal. A key missing from b reads as "", which equals an empty value
                            // in a.
                            if (!TextUtils.equals(value, b.optString(key))) {
                                return false;
                            } else {
                                // Matched keys are removed from b, so any key left afterward
                                // exists only in request2 and makes the result false.
                                b.remove(key);
                            }
                        }
                        if (!b.keys().hasNext()) {
                            result = true;
                        }
                    }
                }
            } else {
                // Reached when either copy failed to parse.
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取 search type
     */
    public static String getSearchType(JSONObject option, boolean isProduct, String searchTypeFromBridge) {
        // The first matching rule wins, in this order. A null option gives "0" even when isProduct
        // is true, and isProduct gives "2" before any key is checked. An option with channelId and
        // cid but no earlier key gives "4-3". searchTypeFromBridge matters only when no listed key
        // is present.
        String searchType = "0";
        if (option == null) {
            searchType = "0";
        } else if (isProduct) {
            searchType = "2";
        } else if (option.has("groupBuy")) {
            searchType = "10";
        } else if (option.has("channelId") && option.has("globalPurchaseFilter")) {
            searchType = "4-1";
        } else if (option.has("channelId") && option.has("jdSupermarket")) {
            searchType = "4-2";
        } else if (option.has("channelId") && option.has("cid")) {
            searchType = "4-3";
        } else if (option.has("activityId") || option.has("skuId")) {
            searchType = "5";
        } else if (option.has("couponbatch")) {
            searchType = "6";
        } else if (option.has("author") || option.has("publishers")) {
            searchType = "8";
        } else if (option.has("globalPurchaseFilter")) {
            searchType = "11-1";
        } else if (option.has("promotionID")) {
            searchType = "11-2";
        } else if (!TextUtils.isEmpty(searchTypeFromBridge)) {
            searchType = "11-3";
        } else {
            searchType = "1";
        }
        return searchType;
    }

    /**
     * 让 targetView 给定的图片的大小，调整自己的大小
     */
    public static void resizeByBitmap(View targetView, Bitmap bitmap) {
        if (targetView == null || bitmap == null) {
            return;
        }
        int fixedHeight = DPIUtil.dip2px(13F);
        // Height is fixed at 13 dp and width keeps the bitmap's aspect ratio. A 52x26 bitmap gives
        // scale 2 and width dip2px(26), truncated to int.
        float scale = bitmap.getHeight() / 13F;
        float width = DPIUtil.dip2px(bitmap.getWidth() / scale);
        Log.d("listMarks", "resetViewByBitmap :" + width);
        // When attached, the existing params are cast to LinearLayout.LayoutParams, so the view
        // must sit in a LinearLayout.
        if (targetView.getParent() != null) {

            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) targetView.getLayoutParams();
            ll.width = (int) width;
            ll.height = fixedHeight;
            ll.rightMargin = DPIUtil.dip2px(4F);
            targetView.setLayoutParams(ll);
        } else {
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) width, fixedHeight);
            ll.rightMargin = DPIUtil.dip2px(4F);
            targetView.setLayoutParams(ll);
        }
    }

    public static void setTextOrHide(TextView targetView, String text) {
        if (targetView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // INVISIBLE keeps the view's space in the layout, and the old text is cleared.
            setInvisible(targetView);
            targetView.setText("");
        } else {
            setVisible(targetView);
            targetView.setText(text);
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            try {
                final InputMethodManager imm = (InputMethodManager) JdSdk.getInstance().getApplication()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(view, 0);
            } catch (Exception e) {
                if (Log.E) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The visibility check skips a redundant setVisibility call; setInvisible and setVisible below
     * do the same for their states.
     */
    public static void setGone(View v) {
        if (v != null && v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    public static void setInvisible(View v) {
        if (v != null && v.getVisibility() != View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public static void setVisible(View v) {
        if (v != null && v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }
}
