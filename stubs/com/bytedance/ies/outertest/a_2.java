package com.bytedance.ies.outertest;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/** Stand-in for the beta-test SDK: the app's identity the version check sends. */
public interface a_2 {
    String a(); // aid

    String b(); // version name

    String c(); // update version code

    String d(); // app name

    Context e();

    String f(); // app scheme

    String g(); // server host

    String h(); // device id

    String i();

    default List<String> j() {
        return Collections.emptyList();
    }
}
