// Stand-in for the CleverTap SDK (engagement and push marketing, a service not rebuilt here): it keeps what it is given where a run can read it (see README).
package com.clevertap.android.pushtemplates;

/**
 * Empty here, unlike CleverTap's class, which renders push-template notifications.
 */
public class PushTemplateNotificationHandler {}
