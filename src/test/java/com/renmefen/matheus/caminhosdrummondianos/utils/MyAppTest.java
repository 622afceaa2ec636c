package com.renmefen.matheus.caminhosdrummondianos.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void nextFrom45GivesOneAndPreviousFromOneGives45() {
        MyApp app = MyApp.getInstance();
        app.setCurrentPoem(45);
        app.setNextPoem();
        assertEquals(1, app.getCurrentPoem());
        app.setPreviousPoem();
        assertEquals(45, app.getCurrentPoem());
    }
}
