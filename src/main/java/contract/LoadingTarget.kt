package contract

/**
 * Which load a product-page button waits on: the product itself, its feature stream or its
 * contributors. The activity names it ServiceType.
 */
enum class LoadingTarget { Product, Feature, Contributor }

/**
 * The alias lets ServiceType and LoadingTarget name the same enum.
 */
typealias ServiceType = LoadingTarget
