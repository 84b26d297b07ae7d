/*
 * Tests the script environment a Report hands out. Values bound with put are visible to compiled
 * scripts together with a report variable, exec returns the value of the script's last expression,
 * and bad scripts throw RuntimeException. The same environment is kept until the script language
 * changes to a different value. While pages are generated, the load, init and page-break scripts
 * run in that order alongside page-break and execute listeners, and a failing or uncompilable
 * page-break script still lets every page be made.
 */
package com.ralvovan.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralvovan.ReportPage;
import com.ralvovan.beans.Report;
import com.ralvovan.event.ExecuteEvent;
import com.ralvovan.impl.DefaultTextImpl;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ScriptEnvTest {

    @Test
    void scriptsSeeBoundValuesAndTheReport() {
        Report report = new Report();
        ScriptEnv env = report.getScriptEnv();
        // x is bound before compiling; the script reads it and also calls report.setProperty.
        env.put("x", Integer.valueOf(6));
        Object script = env.compile("report.setProperty('answer', String(x * 7)); x + 1");
        // The last expression, x + 1 = 7, is returned; it is compared through doubleValue so any
        // Number type passes.
        assertEquals(7.0, ((Number) env.exec(null, script, null)).doubleValue());
        assertEquals("42", report.getProperty("answer"));
        // 'a' + x concatenates to "a6"; a lone var statement yields null.
        assertEquals("a6", env.exec(null, env.compile("'a' + x"), null));
        assertNull(env.exec(null, env.compile("var y = 1;"), null));
        assertThrows(RuntimeException.class, () -> env.compile("x *"));
        // An undefined name compiles but fails when exec runs it.
        assertThrows(RuntimeException.class, () -> env.exec(null, env.compile("nosuch + 1"), null));
    }

    @Test
    void aLanguageChangeGivesAFreshEnvironment() {
        Report report = new Report();
        ScriptEnv env = report.getScriptEnv();
        assertSame(env, report.getScriptEnv());
        env.put("kept", "yes");
        // Setting the same language keeps the environment and its bindings; only a different
        // value, here the current one plus 1, replaces it.
        report.setScriptLanguage(report.getScriptLanguage());
        assertSame(env, report.getScriptEnv());
        report.setScriptLanguage(report.getScriptLanguage() + 1);
        ScriptEnv fresh = report.getScriptEnv();
        assertNotSame(env, fresh);
        // The fresh environment has no "kept" binding, so typeof reports undefined.
        assertEquals("undefined", fresh.exec(null, fresh.compile("typeof kept"), null));
    }

    @Test
    void loadInitAndPageBreakScriptsAndListenersRunWhilePrinting() {
        Report report = new Report();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            text.append("line ").append(i).append('\n');
        }
        report.addElement(new TextElementDef(report, new DefaultTextImpl(text.toString())));
        // onLoad declares pages, which onInit and onPageBreak read later, so the load script must
        // run first; atInit being "0" shows init runs before any page break.
        report.setOnLoad("var pages = 0; report.setProperty('loaded', 'yes');");
        report.setOnInit("report.setProperty('atInit', String(pages));");
        // Each break increments pages, and event.isMore() is false only at the last break, so both
        // "pages" and "last" end at the page count.
        report.setOnPageBreak("pages++; report.setProperty('pages', String(pages));"
            + " if (!event.isMore()) report.setProperty('last', String(pages));");
        List<ReportPage> seen = new ArrayList<>();
        // The listener collects each break's page in order, and the result must equal the
        // generated Vector element by element.
        report.addPageBreakListener(e -> seen.add(e.getPage()));
        List<ExecuteEvent> executed = new ArrayList<>();
        report.addExecuteListener(executed::add);

        Vector pages = ReportGenerator.generateAll(report, new Dimension(612, 792));
        assertEquals(true, pages.size() > 1);
        assertEquals("yes", report.getProperty("loaded"));
        assertEquals("0", report.getProperty("atInit"));
        assertEquals(String.valueOf(pages.size()), report.getProperty("pages"));
        assertEquals(String.valueOf(pages.size()), report.getProperty("last"));
        assertEquals(pages, new Vector(seen));

        ExecuteEvent ee = new ExecuteEvent(report);
        report.fireExecuteEvent(ee);
        // fireExecuteEvent must pass this exact event object to the listener, and only once.
        assertEquals(List.of(ee), executed);

        // a failing page-break script is logged and the pages are still made
        report.setOnPageBreak("nosuch();");
        assertEquals(pages.size(), ReportGenerator.generateAll(report, new Dimension(612, 792)).size());

        // one that does not even compile is logged too, and every page keeps its header
        report.addHeaderText("Head");
        report.setOnPageBreak("x *");
        // On each page, looks for at least one TextPaintable whose text is exactly "Head".
        for (Object o : ReportGenerator.generateAll(report, new Dimension(612, 792))) {
            ReportPage pg = (ReportPage) o;
            boolean head = false;
            for (int i = 0; i < pg.getPaintableCount(); i++) {
                head |= pg.getPaintable(i) instanceof TextPaintable
                    && "Head".equals(((TextPaintable) pg.getPaintable(i)).getText());
            }
            assertEquals(true, head);
        }
    }
}
