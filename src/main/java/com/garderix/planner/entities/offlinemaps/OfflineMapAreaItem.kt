/*
 * Models an offline map region in a list as one of a closed set of states: loading with progress
 * text, failed because of a quota or another reason, or downloaded with or without a warning, each
 * with a region id, title and info.
 */
package com.garderix.planner.entities.offlinemaps

public sealed class OfflineMapAreaItem {
    public abstract val regionId: String
    public abstract val title: String
    public abstract val info: String

    public data class Loading(
        override val regionId: String,
        override val title: String,
        override val info: String,
        public val progress: String,
    ) : OfflineMapAreaItem()

    /**
     * Failed and Downloaded are sealed groups, so a when can match all failures in one branch or
     * split them exhaustively.
     */
    public sealed class Failed : OfflineMapAreaItem() {
        public data class QuotaExceeded(
            override val regionId: String,
            override val title: String,
            override val info: String,
        ) : Failed()

        public data class General(
            override val regionId: String,
            override val title: String,
            override val info: String,
        ) : Failed()
    }

    public sealed class Downloaded : OfflineMapAreaItem() {
        public data class WithWarning(
            override val regionId: String,
            override val title: String,
            override val info: String,
        ) : Downloaded()

        public data class WithoutIssues(
            override val regionId: String,
            override val title: String,
            override val info: String,
        ) : Downloaded()
    }
}
