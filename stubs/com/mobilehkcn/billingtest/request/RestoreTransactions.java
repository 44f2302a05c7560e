// Stand-in for the in-app billing library: a restore transactions request (see README).
package com.mobilehkcn.billingtest.request;

public class RestoreTransactions {
}
