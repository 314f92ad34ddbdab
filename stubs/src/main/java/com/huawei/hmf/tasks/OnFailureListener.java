/*
 * Stand-in for Huawei HMF's OnFailureListener (com.huawei.hmf.tasks, not served by any registry
 * here): called with the exception a task failed with.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
