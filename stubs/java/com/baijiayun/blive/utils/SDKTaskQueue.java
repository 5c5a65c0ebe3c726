/* Stand-in for the vendor live-push SDK (not served by a registry): SDKTaskQueue, steps run one after
 * another. After each step the listener says whether to pause (a failed step); retry runs the paused step again. */
package com.baijiayun.blive.utils;

import com.baijiayun.blive.context.BLiveError;

import java.util.ArrayList;
import java.util.List;

public class SDKTaskQueue {

	public enum TaskQueueState {
		Initial, Running, Paused, Stopped, Finished
	}

	public interface BTaskQueueListener {
		void onTaskQueueShouldStart(SDKTaskQueue queue);

		void onTaskQueueFinished(SDKTaskQueue queue);

		boolean areYouNeedPauseTheTaskQueue(SDKTaskQueue queue, TaskItem<?> currentTaskItem);
	}

	/** A step; run sets result, or error when the step failed. */
	public abstract static class TaskItem<T> {
		public T result;
		public BLiveError error;

		protected abstract void run();
	}

	private final BTaskQueueListener listener;
	private final List<TaskItem<?>> items = new ArrayList<>();
	private TaskQueueState state = TaskQueueState.Initial;
	private int index;

	public SDKTaskQueue(BTaskQueueListener listener) {
		this.listener = listener;
	}

	public void addTask(TaskItem<?> item) {
		items.add(item);
	}

	public TaskQueueState getState() {
		return state;
	}

	public void start() {
		if (state != TaskQueueState.Initial) return;
		state = TaskQueueState.Running;
		listener.onTaskQueueShouldStart(this);
		runSteps();
	}

	public void retry() {
		if (state != TaskQueueState.Paused) return;
		state = TaskQueueState.Running;
		runSteps();
	}

	public void stop() {
		state = TaskQueueState.Stopped;
	}

	private void runSteps() {
		while (state == TaskQueueState.Running) {
			if (index >= items.size()) {
				state = TaskQueueState.Finished;
				listener.onTaskQueueFinished(this);
				return;
			}
			TaskItem<?> item = items.get(index);
			item.error = null;
			item.run();
			if (listener.areYouNeedPauseTheTaskQueue(this, item)) {
				if (state == TaskQueueState.Running) state = TaskQueueState.Paused;
				return;
			}
			index++;
		}
	}
}
