// Stand-in for the host's plug-in center: hears how a plug-in load ended.
package com.yymobile.liveapi.plugincenter.event;

public interface LoadPluginListener {
    void onLoadResult(Result result);

    class Result {
        public final String androidId;
        public final long taskId;
        public final boolean success;

        public Result(String androidId, long taskId, boolean success) {
            this.androidId = androidId;
            this.taskId = taskId;
            this.success = success;
        }
    }
}
