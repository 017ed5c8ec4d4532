// TaskDispatcher imports of case 28 below
import androidx.work.impl.model.w_2;
import androidx.work.o0_2;
import app.work.PendingWorkRunner;
// TaskDispatcher.run case 28: androidx.work Greedy/constraint scheduler step (WorkManagerImpl.getInstance(), schedule one WorkSpec through the scheduler); no app caller builds TaskDispatcher kind 28
            case 28: {
                o0_2 mgr = o0_2.a();
                int tagId = PendingWorkRunner.tagId;
                // The payload is a single work spec. The scheduler takes an array, so it is
                // wrapped as a one-element array.
                w_2[] workSpecs = new w_2[]{(w_2) payload};
                mgr.getClass();
                ((PendingWorkRunner) target).scheduler.schedule(workSpecs);
                break;
            }
