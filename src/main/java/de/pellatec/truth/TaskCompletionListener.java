/*
 * OnCompleteListener that resumes a cancellable continuation with the outcome of a finished Play
 * services Task: a failure resumes with the wrapped exception, a cancelled task cancels the
 * continuation with no cause, and success resumes with the task's result. Both operation codes
 * give the same outcome and differ only in how the branches are laid out.
 */
package de.pellatec.truth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class TaskCompletionListener implements OnCompleteListener {

    public final CancellableContinuation continuation;
    public final int operation;

    public TaskCompletionListener(CancellableContinuationImpl lVar, int i) {
        this.operation = i;
        this.continuation = lVar;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.operation) {
            case 0: {
                Object result;
                // The exception is checked before isCanceled, so a task that reports an exception
                // is handled as a failure first.
                Exception cause = task.getException();
                Continuation gVar = this.continuation;
                if (cause == null) {
                    if (task.isCanceled()) {
                        ((CancellableContinuationImpl) gVar).cancel(null);
                        return;
                    }
                    // getResult is reached only once failure and cancellation are ruled out; on
                    // those tasks it would throw.
                    result = task.getResult();
                } else {
                    result = com.criteo.publisher.logging.c.e(cause);
                }
                gVar.resumeWith(result);
                return;
            }
            default: {
                Exception cause2 = task.getException();
                Continuation gVar2 = this.continuation;
                if (cause2 == null) {
                    if (task.isCanceled()) {
                        ((CancellableContinuationImpl) gVar2).cancel(null);
                    } else {
                        gVar2.resumeWith(task.getResult());
                    }
                } else {
                    gVar2.resumeWith(com.criteo.publisher.logging.c.e(cause2));
                }
                return;
            }
        }
    }
}
