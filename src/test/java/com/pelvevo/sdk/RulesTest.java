/*
 * Unit tests for three utilities: Tool.IdentityNumber, which checks an identity number's length,
 * birth date and check digit; LimitInputTextWatcher, which strips unwanted characters from an
 * EditText; and Tool.ClassFloat, which reads a float by following a path of field names through
 * superclass-declared fields.
 */
package com.pelvevo.sdk;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvevo.sdk.utils.LimitInputTextWatcher;
import com.pelvevo.sdk.utils.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.pelvevo.sdk.UserCentreTest.id;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void identityNumberChecksLengthDateAndCheckDigit() {
        // id appends the computed check digit to 17 characters, making a valid 18-character
        // number.
        assertEquals("11010519491231002X", id("11010519491231002"));
        assertTrue(Tool.IdentityNumber("11010519491231002X"));
        // A lower-case x is accepted as the check digit.
        assertTrue(Tool.IdentityNumber("11010519491231002x"));
        assertTrue(Tool.IdentityNumber(id("44030420000229123")));
        assertFalse("check digit", Tool.IdentityNumber("110105194912310021"));
        // The date 2000-02-29 above passes because 2000 is a leap year, while the same day in 2001
        // fails.
        assertFalse("no 29 February", Tool.IdentityNumber(id("44030420010229123")));
        assertFalse("month 13", Tool.IdentityNumber(id("11010519491331002")));
        assertFalse("born in the future", Tool.IdentityNumber(id("11010521991231002")));
        assertFalse("17 characters", Tool.IdentityNumber("11010519491231002"));
    }

    @Test
    public void limitInputStripsWhatThePatternMatches() {
        EditText name = new EditText(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        name.addTextChangedListener(new LimitInputTextWatcher(name).setChange(e -> seen.add(e.toString())));
        name.setText("张 三abc1");
        // The space, the Latin letters and the digit are removed, leaving only the two Chinese
        // characters.
        assertEquals("张三", name.getText().toString());
        assertEquals(2, name.getSelectionStart());
        // The change callback fired once, with the stripped text.
        assertEquals("[张三]", seen.toString());
    }

    @Test
    public void classFloatFollowsTheFieldPath() throws Exception {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new LinearLayout.LayoutParams(37, 5));
        // fields declared in superclasses: View.mLayoutParams, ViewGroup.LayoutParams.width
        assertEquals(37f, Tool.ClassFloat(view, new String[]{"mLayoutParams", "width"}), 0);
        // Each bad path must throw NoSuchFieldException whose message is its last name. The three
        // cases are a missing field, a path ending on a non-float object, and a path through
        // mParent.
        for (String[] path : new String[][]{{"mLayoutParams", "none"}, {"mLayoutParams"}, {"mParent", "width"}}) {
            try {
                Tool.ClassFloat(view, path);
                fail(path[path.length - 1]);
            } catch (NoSuchFieldException e) {
                assertEquals(path[path.length - 1], e.getMessage());
            }
        }
    }
}
