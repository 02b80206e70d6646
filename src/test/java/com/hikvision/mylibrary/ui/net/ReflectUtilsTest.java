/*
 * Checks ReflectUtils. getParams joins @Param fields into name:value pairs ordered by sort, and
 * ParaFilter drops empty values and signature keys.
 */
package com.hikvision.mylibrary.ui.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilsTest {

    static class Query {
        @Param(sort = 3)
        String empty = null;
        @Param(sort = 2)
        String name = "n";
        @Param(sort = 1)
        int page = 3;
        String ignored = "i";
    }

    @Test
    public void getParamsJoinsAnnotatedFieldsInSortOrderAndSkipsEmptyOnes() {
        // Order comes from sort, not declaration: page (1) comes before name (2). empty (3) is
        // null and left out, ignored has no @Param, and every pair ends with a comma.
        assertEquals("page:3,name:n,", ReflectUtils.getParams(new Query()));
    }

    @Test
    public void paraFilterDropsEmptyValuesAndSignatures() {
        Map<String, Object> in = new HashMap<>();
        in.put("a", 1);
        in.put("b", "");
        in.put("c", null);
        in.put("SIGN", "x");
        in.put("sign_type", "md5");
        Map out = ReflectUtils.ParaFilter(in);
        // Only "a" survives, and its int 1 comes back as the string "1". The upper-case "SIGN" is
        // dropped just like "sign_type".
        assertEquals(1, out.size());
        assertEquals("1", out.get("a"));
    }
}
