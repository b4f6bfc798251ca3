/*
 * Holds a job's id, name and stored schedule, copied from a JobTask.
 */
package com.cyleren

data class JobScheduleData(val id: Long, val name: String, val schedule: JobSchedule) {
    constructor(task: JobTask) : this(task.jobId, task.jobName, task.storedSchedule)
}
