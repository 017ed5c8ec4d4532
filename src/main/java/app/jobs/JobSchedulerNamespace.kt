package app.jobs

import android.app.job.JobScheduler

/**
 * Returns the [JobScheduler] scoped to the WorkManager namespace.
 */
object JobSchedulerNamespace {
    fun forNamespace(jobScheduler: JobScheduler): JobScheduler {
        // Jobs scheduled or queried through the returned scheduler stay separate from other
        // namespaces.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
