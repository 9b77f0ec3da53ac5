/*
 * Holds one home banner's display fields and the entity it points to. Every property is nullable,
 * so consumers must handle missing values.
 */
package noice.app.modules.dashboard.model

import noice.app.model.ImageMeta

data class HomeBanner(
    val description: String?,
    val entityType: String?,
    val entitySubType: String?,
    val entityValue: String?,
    val id: String?,
    val image: String?,
    val page: String?,
    val title: String?,
    val `type`: String?,
    val isPremium: Boolean?,
    val imageMeta: ImageMeta?,
)
