/*
 * Names the statuses a log attempt can report: pending, plus the listed limit, branch, photo,
 * upload and exception cases.
 */
package co.evnero.bossemployee.helper.enums

enum class LogStatus {
    PENDING,
    NOT_IN_ANY_BRANCH,
    MAXIMUM_LIMIT,
    NON_ACTIVE,
    MULTI_CLOCK,
    NOT_ALLOWED_BRANCH,
    NOT_SAME_BRANCH,
    MUST_UPLOAD_PHOTO,
    FAIL_TO_UPLOAD,
    EXCEPTION
}
