// Stand-in for the kosalgeek asynctask library, which no registry serves: the member the app calls.
package com.kosalgeek.asynctask;

public interface AsyncResponse {
    void processFinish(String output);
}
