package resources

/** The app's string ids, read as StringResources.some_name. */
typealias StringResources = com.militarytrader.R.string
