/*
 * Runnable that calls finish() on the held PostCommentActivity each time it runs.
 */
package com.galrilin.flower.ui.mine;

class PostCommentFinishTask implements Runnable {
    final PostCommentActivity activity;

    PostCommentFinishTask(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
