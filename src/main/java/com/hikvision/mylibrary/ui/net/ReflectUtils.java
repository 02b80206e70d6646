/*
 * Turns objects and maps into comma-separated key:value text. getParams reads an object's
 * Param-annotated fields by reflection, orders them by the annotation's sort value and appends
 * each non-empty one. ParaFilter copies a map without empty values or signature keys, and
 * CreateLinkString joins such a map in case-insensitive key order. The methods share no state.
 */
package com.hikvision.mylibrary.ui.net;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
    反射工具类,下面的是根据字段上的注解进行排序,然后把它们拼接起来
 */
public class ReflectUtils {

    public static String getParams(Object obj) {

        // Only fields declared on the object's own class are seen, not inherited ones, and
        // reflection returns them in no guaranteed order, hence the sort below.
        Field[] fs = obj.getClass().getDeclaredFields();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            int len = fs.length;
            // Bubble sort on Param.sort(). A neighbouring pair is swapped only when both fields
            // carry Param and the left value is larger, so sort values 3 then 1 become 1 then 3.
            for (int i = 1; i < len; i++) {
                for (int j = 0; j < fs.length - i; j++) {
                    Param param1 = fs[j].getAnnotation(Param.class);
                    Param param2 = fs[j + 1].getAnnotation(Param.class);
                    if (param1 != null && param2 != null && param1.sort() > param2.sort()) {
                        Field temp = fs[j];
                        fs[j] = fs[j + 1];
                        fs[j + 1] = temp;
                    }
                }
            }

            for (Field f : fs) {
                if (f.isAnnotationPresent(Param.class)) {//对所有含有Param注解的字段操作
                    f.setAccessible(true);//设置些属性是可以访问的
                    String type = f.getType().toString();//得到此属性的类型
                    type = type.substring(type.lastIndexOf(".") + 1);
                    // Concatenation turns a null field into the text "null", which the next check
                    // drops along with empty values. Each kept field adds "name:value,", so the
                    // result ends with a comma.
                    String value = "" + f.get(obj);
                    if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                        stringBuilder.append(f.getName()).append(":").append(f.get(obj)).append(",");
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();

    }

    /**
     * 除去数组中的空值和签名参数
     *
     * @param sArray 签名参数组
     * @return 去掉空值与签名参数后的新签名参数组
     */

    public static Map ParaFilter(Map sArray) {

        List<String> keys = new ArrayList<String>(sArray.keySet());
        // 设置参数
        Map result = new HashMap();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object value = sArray.get(key);

            // Null or empty values are skipped, and so are the keys sign and sign_type in any
            // case. For example {Sign=abc, a=1, b=""} yields {a="1"}, and the input map is left
            // unchanged.
            if (value == null || value.toString() == null || value.toString().equals("") || key.equalsIgnoreCase("sign") || key.equalsIgnoreCase("sign_type")) {
                continue;
            }

            result.put(key, value.toString());
        }
        return result;

    }

    /**
     * 拼接String 请求字符串
     */
    private static String CreateLinkString(Map parmasMaps) {
        List<String> keys = new ArrayList<>(parmasMaps.keySet());
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);
        String prestr = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i).toString();
            // A null value throws here, so the map must already be filtered. {b=2, A=1} gives
            // "A:1,b:2" with no trailing comma.
            String value = parmasMaps.get(key).toString();
            if (i == keys.size() - 1) {//拼接时，不包括最后一个,字符
                prestr = prestr + key + ":" + value;
            } else {
                prestr = prestr + key + ":" + value + ",";
            }
        }
        return prestr;
    }

}
