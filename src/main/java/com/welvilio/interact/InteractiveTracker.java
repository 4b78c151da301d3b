/*
 * Measures interaction time by passing launch, page and session events to the InteractiveCollector
 * singleton, while buffering memory/CPU samples pushed by MemoryCpuSampler. start registers this
 * object with every monitor and starts the sampler; stop unregisters them, stops and cancels
 * collector work, then clears both the sample buffer and the collector state. The sample buffer is
 * shared state: once it holds more than 600 entries, checkOverflow flags overflow on the
 * collector, page and session events are dropped, and only launch events of TYPE_ALWAYS_ACCEPTED
 * still pass. sliceSamples cuts the buffer to a time window and pads it onto a 100 ms grid.
 */
package com.welvilio.interact;

import com.welvilio.agent.android.business.entity.InteractResultBean;
import com.welvilio.agent.android.business.entity.MemoryCpuInfoBean;
import com.welvilio.core.Agent;
import com.welvilio.launch.LaunchEvent;
import com.welvilio.launch.LaunchListener;
import com.welvilio.launch.LaunchMonitor;
import com.welvilio.lifecycle.AppStateListener;
import com.welvilio.lifecycle.AppStateMonitor;
import com.welvilio.memory.MemoryCpuListener;
import com.welvilio.memory.MemoryCpuSampler;
import com.welvilio.page.PageEvent;
import com.welvilio.page.PageListener;
import com.welvilio.page.PageMonitor;
import com.welvilio.service.BaseService;
import com.welvilio.session.SessionEvent;
import com.welvilio.session.SessionListener;
import com.welvilio.session.SessionMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CyclicBarrier;

/**
 * 交互耗时
 */
public final class InteractiveTracker extends BaseService
        implements MemoryCpuListener, SessionListener,
        LaunchListener,
        PageListener, AppStateListener {

    /**
     * Samples in arrival order. Each single call is synchronized by the wrapper, and compound work
     * (clearing, slicing) also locks on this list so it sees a stable size.
     */
    private final List<MemoryCpuInfoBean> samples;
    /**
     * Guards against a second start; start and stop are synchronized, so they never interleave.
     */
    private volatile boolean running;
    private String label;
    private final static int timeoutMs = 60000;
    private static long sampleIntervalMs = 4000L;
    /**
     * 当前的页面名
     */
    private static String currentPage = "Launcher";

    /**
     * Name of the most recently accepted launch event, or "Launcher" before any; static, so it is
     * shared by all instances.
     */
    public static String getCurrentPage() {
        return currentPage;
    }

    /**
     * The collector is initialized with the agent config here; every static accessor below then
     * reaches it through InteractiveCollector.Holder.INSTANCE.
     */
    public InteractiveTracker(Agent config) {
        super(config);
        InteractiveCollector.initialize(config);

        samples = Collections.synchronizedList(new ArrayList<>());
    }

    public static List<InteractResultBean> getPendingResults() {
        return InteractiveCollector.Holder.INSTANCE.getPendingResults();
    }

    public static List<InteractResultBean> getInteractResults() {
        return InteractiveCollector.Holder.INSTANCE.getInteractResults();
    }

    public static boolean isCollecting() {
        return InteractiveCollector.Holder.INSTANCE.isCollecting();
    }

    public static CyclicBarrier getBarrier() {
        return InteractiveCollector.Holder.INSTANCE.getBarrier();
    }

    @Override
    public final void onLaunchEvent(LaunchEvent launchEvent) {
        if (launchEvent == null) {
            return;
        }

        // checkOverflow also writes the overflow flag into the collector, so each event refreshes
        // it. An always-accepted launch event gets through even when the buffer has overflowed.
        if (!checkOverflow() || LaunchEvent.TYPE_ALWAYS_ACCEPTED.equals(launchEvent.getType())) {
            currentPage = launchEvent.getName();

            InteractiveCollector.Holder.INSTANCE.onLaunchEvent(launchEvent);
        }
    }

    /**
     * 启动收集
     */
    @Override
    public final synchronized boolean start() {
        // STARTING is reported even on a duplicate call, which then ends with ALREADY_STARTED and
        // returns false without registering again.
        notifyState("Interactive", State.STARTING);
        if (running)
        {
            notifyState("Interactive", State.ALREADY_STARTED);
            return false;
        }
        running = true;

        // Collecting is switched on before any listener is registered, so events delivered right
        // after registration reach a running collector.
        InteractiveCollector.Holder.INSTANCE.startCollecting();

        LaunchMonitor.getInstance().register(this);
        PageMonitor.getInstance().register(this);
        SessionMonitor.getInstance().register(this);
        MemoryCpuSampler.getInstance().register(this);
        MemoryCpuSampler.getInstance().start();
        AppStateMonitor.register(this);

        notifyState("Interactive", State.STARTED);
        return true;
    }

    @Override
    public final synchronized boolean stop() {
        notifyState("Interactive", State.STOPPING);
        running = false;

        LaunchMonitor.getInstance().unregister(this);
        PageMonitor.getInstance().unregister(this);
        SessionMonitor.getInstance().unregister(this);
        MemoryCpuSampler.getInstance().unregister(this);
        MemoryCpuSampler.getInstance().stop();
        AppStateMonitor.unregister(this);

        // Runs after every listener is unregistered, so no new events reach the collector while it
        // is stopped and its pending work is cancelled.
        InteractiveCollector.Holder.INSTANCE.stopCollecting();
        InteractiveCollector.Holder.INSTANCE.cancelPending();

        // 重置
        reset();
        notifyState("Interactive", State.STOPPED);

        return true;
    }

    @Override
    public final void onResume() {
        // Sampling restarts when the app returns to the foreground.
        MemoryCpuSampler.getInstance().start();
    }

    @Override
    public final void onPause() {
        MemoryCpuSampler.getInstance().stop();

        // Results gathered so far are dropped when the app pauses.
        InteractiveCollector.Holder.INSTANCE.discardResults();
    }

    @Override
    public final void onSessionEvent(SessionEvent sessionEvent) {
        if (sessionEvent == null) {
            return;
        }

        if (!checkOverflow()) {
            InteractiveCollector.Holder.INSTANCE.onSessionEvent(sessionEvent);
        }
    }

    @Override
    public final void onPageEvent(PageEvent pageEvent) {
        if (pageEvent == null || pageEvent.getInfo() == null)
            return;

        if (checkOverflow())
            return;

        InteractiveCollector.Holder.INSTANCE.onPageEvent(pageEvent);
    }

    /**
     * 内存样本收集
     */
    @Override
    public final void onMemoryCpuSample(MemoryCpuInfoBean memoryCpuInfo) {
        if (memoryCpuInfo == null) {
            return;
        }

        // The buffer grows to at most 601 entries: at 600 the check passes and one more is added,
        // and after that every sample stops the sampler, pauses the collector and is not stored.
        if(checkOverflow()){
            // 样本过多，停止采样并暂停
            MemoryCpuSampler.getInstance().stop();
            InteractiveCollector.Holder.INSTANCE.setPaused(true);
        }else {
            this.samples.add(memoryCpuInfo);
        }
    }

    @Override
    public final void onTick() {
    }

    /**
     * Sizes of 0 to 600 count as normal; 601 or more count as overflow.
     */
    private boolean checkOverflow() {
        // 样本超过600条视为溢出
        if (samples == null || samples.size() <= 600) {
            InteractiveCollector.Holder.INSTANCE.setOverflow(false);
            return false;
        } else {
            InteractiveCollector.Holder.INSTANCE.setOverflow(true);
            return true;
        }

    }

    /**
     * 暂停
     */
    private static void pauseWorker() {
        // Pauses the collector without touching the sampler or the buffer.
        InteractiveCollector.Holder.INSTANCE.setPaused(true);
    }

    /**
     * 重置
     */
    private void reset() {
        clearSamples();
        InteractiveCollector.Holder.INSTANCE.resetState();
    }

    /**
     * 停止并重置
     */
    private void stopAndReset() {
        // Unlike reset, this first cancels the collector's pending work.
        InteractiveCollector.Holder.INSTANCE.cancelPending();

        clearSamples();

        InteractiveCollector.Holder.INSTANCE.resetState();
    }

    /**
     * Locks the list so that clearing cannot run in the middle of a slice.
     */
    final void clearSamples() {
        synchronized (this.samples) {
            this.samples.clear();
        }
    }

    /**
     * Both timestamps are in microseconds, like mStartTimeUs (100 * 1000L below is 100 ms).
     * Returns a new list, which is empty if the buffer is empty or no sample falls inside the
     * window; buffered beans are added by reference.
     */
    final List<MemoryCpuInfoBean> sliceSamples(long arrivedTs,
                                               long memiEndTs) {
        List<MemoryCpuInfoBean> sampleList = new ArrayList<>();

        synchronized (samples) {
            if (samples.size() <= 0) {
                return sampleList;
            }

            int startSampleIndex = -1;
            int endSampleIndex = -1;

            // Scans from both ends at once. Index -1 means "not found", and the loop stops
            // once both indices are found.
            for (int i = samples.size() - 1, j = 0; j < samples.size() && i >= 0; --i, ++j) {
                // Two pointers scan at once: j from the front finds the first sample at or after
                // arrivedTs, and i from the back finds the last one at or before memiEndTs. Null
                // entries are skipped. Example with samples at 0, 4, 8 and 12 s, and a window from
                // 3 to 10 s: step 1 finds neither; step 2 sets start = 1 (4 s) and end = 2 (8 s),
                // then breaks.
                MemoryCpuInfoBean leftSample = samples.get(j);
                MemoryCpuInfoBean rightSample = samples.get(i);

                if (leftSample == null || rightSample == null) {
                    continue;
                }

                long ls = leftSample.mStartTimeUs;
                long rs = rightSample.mStartTimeUs;
                if (ls >= arrivedTs
                        && startSampleIndex == -1) {
                    // 第一条mi记录
                    startSampleIndex = j;
                }
                if (rs <= memiEndTs
                        && endSampleIndex == -1) {
                    // 最后一条mi记录
                    endSampleIndex = i;
                }

                if (startSampleIndex >= 0 && endSampleIndex >= 0) {
                    break;
                }
            }

            // If the window falls between two samples, start ends up past end, and nothing is
            // copied.
            if (startSampleIndex >= 0 && startSampleIndex <= endSampleIndex
                    && endSampleIndex + 1 <= samples.size()) {

                MemoryCpuInfoBean start = samples.get(startSampleIndex);

                // 生成最初的采样点
                if (start != null) {
                    // Synthetic first point: it carries the first in-window sample's CPU and
                    // memory but is stamped with arrivedTs, so the series begins exactly at the
                    // window start.
                    MemoryCpuInfoBean info = new MemoryCpuInfoBean();
                    info.mAppCpu = start.mAppCpu;
                    info.mAppMemory = start.mAppMemory;
                    info.mStartTimeUs = arrivedTs;

                    sampleList.add(info);
                }

                for (int i = startSampleIndex; i <= endSampleIndex; i++) {
                    sampleList.add(samples.get(i));
                }
            }

            if (sampleList.size() <= 0) {
                return sampleList;
            }

            long diff = memiEndTs - arrivedTs;

            // 按每100ms一个点补齐样本，最多600条
            int tobeAddNum = (int) (diff / (100 * 1000L) - sampleList.size());

            if (tobeAddNum > 0) {
                // The padding repeats the same tail object and stops once the list holds 600.
                MemoryCpuInfoBean tail = sampleList.get(sampleList.size() - 1);

                for (int i = 0; i < tobeAddNum && sampleList.size() < 600; ++i) {
                    sampleList.add(tail);
                }

                tail = sampleList.get(sampleList.size() - 1);

                // 生成终点的采样点
                if (tail != null) {
                    // Synthetic end point stamped with memiEndTs. It is added only when padding
                    // happened, and after the 600 cap, so the list can reach 601.
                    MemoryCpuInfoBean info = new MemoryCpuInfoBean();
                    info.mAppCpu = tail.mAppCpu;
                    info.mAppMemory = tail.mAppMemory;
                    info.mStartTimeUs = memiEndTs;

                    sampleList.add(info);
                }
            }
            // Logs the window length in milliseconds.
            logger.debug(
                    "interact time is %d ms, memorycpu size is %d , ar ct is %d , last mi et is %d.",
                    diff / 1000L, sampleList.size(), arrivedTs, memiEndTs);

            return sampleList;
        }
    }


    /**
     * Forwards the worker state to the collector unchanged.
     */
    public static void setWorkerState(int state) {
        InteractiveCollector.Holder.INSTANCE.setWorkerState(state);
    }

}
