package com.ralsarix.mechdirect.Model;

/**
 * A past job's quotation, as PastHistoryFragment lists them.
 */
public class Quotation {
}
