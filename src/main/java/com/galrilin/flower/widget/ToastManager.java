/*
 * Queues MessageDialog toasts for one Activity and shows them one at a time through this Handler's
 * messages. enqueue adds a toast to a priority queue, and processQueue looks at its head and posts
 * an init message. animateIn then attaches and fades the view in and schedules a remove message
 * after the display time. animateOut runs the exit animation and posts another processQueue.
 * Instances live in a weak map keyed by Activity, and recycle drops an activity's instance after
 * cancelling everything it holds.
 */
package com.galrilin.flower.widget;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.WeakHashMap;

class ToastManager extends Handler implements Comparator<MessageDialog> {
	/**
	 * Message codes for handleMessage; the switch only needs them to differ from each other.
	 */
	private final static int MESSAGE_INIT_TOAST = -1040157475;
	private final static int MESSAGE_REMOVE_TOAST = -1040155167;
	private final static int MESSAGE_PROCESS_QUEUE = 794631;

	static int compareInts(int x, int y) {
		// Reversed order, so the queue head is the highest priority: compareInts(5, 2) returns -1,
		// putting priority 5 before 2.
		return x < y ? 1 : x == y ? 0 : -1;
	}

	private final Queue<MessageDialog> pendingQueue = new PriorityQueue<MessageDialog>(1, this);
	private final Queue<MessageDialog> shownQueue = new LinkedList<MessageDialog>();
	/**
	 * Weak keys let a finished Activity be collected along with its entry; the map is created
	 * lazily in getInstance.
	 */
	private static WeakHashMap<Activity, ToastManager> instances;
	private static LifecycleRegistrar lifecycleRegistrar;

	/**
	 * One instance per activity, created by getInstance.
	 */
	private ToastManager() {
	}

	static synchronized ToastManager getInstance(Activity activity) {
		if (instances == null)
			instances = new WeakHashMap<Activity, ToastManager>(1);

		ToastManager instance = instances.get(activity);

		if (instance == null) {
			instance = new ToastManager();
			// Called for each new instance; on API levels below 14 nothing is registered.
			registerLifecycle(activity);
			instances.put(activity, instance);
		}

		return instance;
	}

	static void collectShowing(Collection<MessageDialog> toasts, Collection<MessageDialog> output) {
		for (MessageDialog toast : toasts) {
			if (toast.isShowing())
				output.add(toast);
		}
	}

	static void registerLifecycle(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (lifecycleRegistrar == null)
				lifecycleRegistrar = new ActivityLifecycleRegistrar();

			lifecycleRegistrar.register(activity.getApplication());
		}
	}

	private void processQueue() {
		if (pendingQueue.isEmpty())
			return;

		MessageDialog toast = pendingQueue.peek();
		// A head that is not showing yet gets an init message. A head already showing with a
		// finite time is checked again after display plus enter and exit durations, for example
		// 2000 + 300 + 300 = 2600 ms.
		if (!toast.isShowing()) {
			Message msg = obtainMessage(MESSAGE_INIT_TOAST);
			msg.obj = toast;
			sendMessage(msg);
		} else if ( toast.getDisplayMillis() != -1 )
			sendMessageDelayed(obtainMessage(MESSAGE_PROCESS_QUEUE), toast.getDisplayMillis()
					+ toast.enterAnimation.getDuration() + toast.exitAnimation.getDuration());
	}

	static synchronized void recycle(Activity activity) {
		if (instances == null)
			return;

		ToastManager instance = instances.remove(activity);

		if (instance != null)
			instance.cancelAll();
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case MESSAGE_INIT_TOAST:
			animateIn((MessageDialog) msg.obj);
			break;
		case MESSAGE_REMOVE_TOAST:
			animateOut((MessageDialog) msg.obj);
			break;
		case MESSAGE_PROCESS_QUEUE:
			processQueue();
			break;
		default:
			super.handleMessage(msg);
		}
	}

	private void animateOut(MessageDialog toast) {
		cancelToast(toast);

		View view = toast.getView();
		ViewGroup parent = (ViewGroup) view.getParent();

		if (parent != null) {
			// The exit animation starts only when the view is attached; the queue is advanced
			// either way.
			toast.exitAnimation.setAnimationListener(new RemoveOnAnimationEnd(toast));
			view.clearAnimation();
			view.startAnimation(toast.exitAnimation);
		}

		sendMessage(obtainMessage(MESSAGE_PROCESS_QUEUE));
	}

	private void animateIn(MessageDialog toast) {

		View toastView = toast.getView();

		// The view goes into the toast's container if it has one, otherwise into the activity's
		// content; a view still attached from an earlier show is reused.
		if (toastView.getParent() == null) {
			ViewGroup container = toast.getContainer();
			ViewGroup.LayoutParams params = toast.getLayoutParams();

			if (container != null)
				container.addView(toastView, params);
			else
				toast.getActivity().addContentView(toastView, params);
		}

		toastView.clearAnimation();
		toastView.startAnimation(toast.enterAnimation);

		if (toastView.getVisibility() != View.VISIBLE)
			toastView.setVisibility(View.VISIBLE);

		int length = toast.getDisplayMillis();

		// -1 means the toast stays until cancelled. It moves from pending to shown so the next one
		// can reach the head and show.
		if (length != -1) {
			Message msg = obtainMessage(MESSAGE_REMOVE_TOAST);
			msg.obj = toast;
			sendMessageDelayed(msg, length);
		} else if (pendingQueue.remove(toast)) {
			shownQueue.add(toast);
			processQueue();
		}

	}

	@Override
	public int compare(MessageDialog t1, MessageDialog t2) {
		return compareToasts(t1, t2);
	}

	public int compareToasts(MessageDialog t1, MessageDialog t2) {
		return compareInts(t1.priority, t2.priority);
	}

	void cancelAll() {
		removeMessages(MESSAGE_PROCESS_QUEUE);
		removeMessages(MESSAGE_INIT_TOAST);
		removeMessages(MESSAGE_REMOVE_TOAST);
		removeAll();
		pendingQueue.clear();
		shownQueue.clear();
	}

	void enqueue(MessageDialog toast) {
		pendingQueue.add(toast);

		// Default fades are set before processQueue, which reads both animation durations.
		if (toast.enterAnimation == null)
			toast.enterAnimation = AnimationUtils.loadAnimation(toast.getActivity(), android.R.anim.fade_in);
		if (toast.exitAnimation == null)
			toast.exitAnimation = AnimationUtils.loadAnimation(toast.getActivity(), android.R.anim.fade_out);

		processQueue();
	}

	void removeAll() {
		// A set, so a toast present in both queues is cancelled once.
		Collection<MessageDialog> showing = new HashSet<MessageDialog>();
		collectShowing(pendingQueue, showing);
		collectShowing(shownQueue, showing);

		for (MessageDialog toast : showing) {
			cancelToast(toast);
		}
	}

	void cancelToast(MessageDialog toast) {
		// Pending messages and queue entries for this toast are removed before animateOut, so no
		// init or remove message for it runs later.
		if (pendingQueue.contains(toast) || shownQueue.contains(toast)) {
			removeMessages(MESSAGE_PROCESS_QUEUE, toast);
			removeMessages(MESSAGE_INIT_TOAST, toast);
			removeMessages(MESSAGE_REMOVE_TOAST, toast);
			pendingQueue.remove(toast);
			shownQueue.remove(toast);
			animateOut(toast);
		}
	}

}
