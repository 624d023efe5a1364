// Stand-in for the Chartboost SDK's error types (an ad service): the two enums the delegate receives.
package com.chartboost.sdk.Model;

public class CBError
{
    /**
     * The SDK's enum has many more error values.
     */
    public enum CBImpressionError { NO_AD_FOUND }

    public enum CBClickError { URI_INVALID }
}
