/*
 * Checks Translate's static table: getString looks a phrase up with its spaces read as underscores
 * and returns the phrase unchanged when no entry exists. A category from getTranslate has its own
 * entries and falls back to the default table. These entries are static and stay in place for
 * later tests.
 */
package com.ralvovan.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class TranslateTest {

    @Test
    void getStringAnswersLoadedTranslationsAndTheKeyOtherwise() throws Exception {
        Translate.put("Page_Total", "页合计");
        // The text is read as a properties file in the named charset, so UTF-8 Chinese values load
        // intact.
        Translate.loadProperty(new ByteArrayInputStream("Grand_Total=总计\n".getBytes(StandardCharsets.UTF_8)), "UTF-8");

        assertEquals("页合计", Translate.getString("Page Total"));
        assertEquals("总计", Translate.getString("Grand Total"));
        assertEquals("No Such Key", Translate.getString("No Such Key"));
    }

    @Test
    void aCategoryFallsBackToTheDefaultTranslation() {
        Translate.put("Shared_Key", "共享");
        Translate.SystemTranslate cat = Translate.getTranslate("zz");
        cat.put("Own_Key", "自有");

        assertEquals("自有", cat.getString("Own Key"));
        assertEquals("共享", cat.getString("Shared Key"));
        // The category's own entry does not reach the default table.
        assertEquals("Own Key", Translate.getString("Own Key"));
    }
}
