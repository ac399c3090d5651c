/*
 * Outcome of one export run, stored and returned by AssemblyTask.
 */
package com.ur.polyscope.logging.logtab.myur;

public enum AssemblyTaskResult {
    COMPLETED_SUCCESSFULY,
    COMPLETED_WITH_ERRORS,
    FAILED
}
