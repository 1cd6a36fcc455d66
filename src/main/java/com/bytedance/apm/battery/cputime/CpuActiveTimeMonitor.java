/*
 * Turns the process's cumulative CPU time into per-sample deltas, recorded as foreground or
 * background usage, and later converts those tick counts into milliseconds in the battery stats.
 * onStart and onStop flush from startTime before the base class switches state.
 */
package com.bytedance.apm.battery.cputime;

import com.bytedance.apm.battery.model.BatteryStats;
import com.bytedance.apm.data.UsageRecord;
import com.bytedance.apm.util.CpuUtils;

public class CpuActiveTimeMonitor extends BaseBatteryMonitor {

    // 上次采样时的 CPU 时间
    private long lastCpuTime = 0;

    public CpuActiveTimeMonitor() {
        super("cpu_active_time");
    }

    @Override
    protected void onSample(boolean isBackground) {
        long currentCpuTime = CpuUtils.getCpuTime();

        // lastCpuTime starts at 0, so the first sample records the whole cumulative CPU time. A
        // non-positive delta records nothing and leaves lastCpuTime unchanged, so the next
        // positive delta covers the skipped gap.
        long interval = currentCpuTime - lastCpuTime;
        if (interval > 0) {
            record(isBackground, interval);
            lastCpuTime = currentCpuTime;
        }
    }

    @Override
    public void onStop() {
        flush(startTime);
        super.onStop();
    }

    @Override
    public void onStart() {
        flush(startTime);
        super.onStart();
    }

    private long getClockTicks(){
        return CpuUtils.getClockTicks(100);
    }


    @Override
    public void recordCpuUsage(BatteryStats batteryModel, UsageRecord cpuReading) {
        if (cpuReading.isBackground()){
            // Ticks divided by ticks per second, times 1000, give milliseconds. If getClockTicks
            // returns 100, a value of 250 becomes 2500; the double cast avoids integer division
            // truncating to 0.
            batteryModel.setBackgroundCpuActiveTime((long) (((double)cpuReading.getValue() / getClockTicks()) * 1000));
        } else {
            batteryModel.setForegroundCpuActiveTime((long) (((double)cpuReading.getValue() / getClockTicks()) * 1000));
        }
    }
}
