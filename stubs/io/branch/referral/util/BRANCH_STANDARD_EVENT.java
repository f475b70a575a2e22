// Stand-in for the Branch SDK's BRANCH_STANDARD_EVENT: the standard event names the app logs.
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    START_TRIAL,
    PURCHASE
}
