package app.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler

/**
 * Returns the jobs of a [JobScheduler] that are still pending.
 */
object PendingJobs {
    fun getAllPendingJobs(jobScheduler: JobScheduler): List<JobInfo> {
        // Maps to JobScheduler.getAllPendingJobs(), listing only this app's scheduled jobs.
        return jobScheduler.allPendingJobs
    }
}
