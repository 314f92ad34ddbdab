/*
 * Stand-in for Huawei HMF's OnSuccessListener (com.huawei.hmf.tasks, not served by any registry
 * here): called with a task's result.
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
