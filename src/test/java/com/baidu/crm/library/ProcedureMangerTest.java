/*
 * Builds chains of Procedure steps in a ProcedureManger and records the listener's calls as
 * strings in one shared list. The step helper makes a step that either passes the data on with
 * ">name" added, or delivers "name failed". After start, the test idles the main looper so that
 * everything the chain posted there has run before the events are read.
 */
package com.baidu.crm.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The step chains of the login and the sub-account editor rest on this rule: a step that delivers
 * ends the chain with onFail, a chain that runs to its end reports onSuccess, both then onComplete;
 * a step whose canHandle refuses the data is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcedureMangerTest {

    /**
     * JUnit makes a fresh test instance for each test, so this list starts empty each time. It is
     * cleared by hand only between two chains in the same test.
     */
    private final List<String> events = new ArrayList<>();

    private ProcedureManger chain(Procedure... steps) {
        ProcedureManger manger = new ProcedureManger();
        for (Procedure step : steps) {
            manger.addProcedure(step);
        }
        manger.setListener(new OnProcedureListener() {
            @Override
            public void onSuccess(Object data) {
                events.add("success:" + data);
            }

            @Override
            public void onFail(Object data) {
                events.add("fail:" + data);
            }

            @Override
            public void onComplete(Object data) {
                events.add("complete");
            }
        });
        return manger;
    }

    /**
     * For example, with "in" as the start data, steps a and b turn it into "in>a" and then
     * "in>a>b". That is the data onSuccess reports.
     */
    private static Procedure step(final String name, final boolean deliver) {
        return new Procedure() {
            @Override
            public void execute(Object data) {
                if (deliver) {
                    deliver(name + " failed");
                } else {
                    proceed(data + ">" + name);
                }
            }
        };
    }

    @Test
    public void deliverEndsWithFailAndTheEndOfTheChainIsSuccess() {
        chain(step("a", false), step("b", false)).start("in");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success:in>a>b, complete]", events.toString());

        events.clear();
        // Step b delivers, so step c never runs. onFail gets b's own text rather than the chain
        // data.
        chain(step("a", false), step("b", true), step("c", false)).start("in");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[fail:b failed, complete]", events.toString());
    }

    @Test
    public void aStepThatCannotHandleTheDataIsSkipped() {
        // canHandle accepts only Boolean.TRUE. The data here is the string "in>a", so this step is
        // passed over, and c gets "in>a" unchanged.
        Procedure onlyTrue = new Procedure() {
            @Override
            public boolean canHandle(Object data) {
                return Boolean.TRUE.equals(data);
            }

            @Override
            public void execute(Object data) {
                deliver("sms step ran");
            }
        };
        chain(step("a", false), onlyTrue, step("c", false)).start("in");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success:in>a>c, complete]", events.toString());
    }
}
