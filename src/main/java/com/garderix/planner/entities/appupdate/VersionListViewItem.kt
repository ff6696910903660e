/*
 * Models the rows of a version list: the current version carries no action, while each installable
 * row holds a callback that receives its descriptor. Because the hierarchy is sealed, a when over
 * it can be exhaustive without an else. Data class equality compares the callbacks by reference,
 * so two rows built with fresh lambdas are unequal.
 */
package com.garderix.planner.entities.appupdate

sealed class VersionListViewItem {
    abstract val versionDescriptor: VersionDescriptor

    data class CurrentVersion(
        override val versionDescriptor: VersionDescriptor
    ) : VersionListViewItem()

    sealed class InstallableVersion : VersionListViewItem() {
        abstract val onInstallClick: (VersionDescriptor) -> Unit

        data class LatestVersion(
            override val versionDescriptor: VersionDescriptor,
            override val onInstallClick: (VersionDescriptor) -> Unit
        ) : InstallableVersion()

        data class UpgradeVersion(
            override val versionDescriptor: VersionDescriptor,
            override val onInstallClick: (VersionDescriptor) -> Unit
        ) : InstallableVersion()

        data class DowngradeVersion(
            override val versionDescriptor: VersionDescriptor,
            override val onInstallClick: (VersionDescriptor) -> Unit
        ) : InstallableVersion()
    }
}
