/*
 * Builds the shader filter for a key chosen by name. Fixed English keys pick parametric filter
 * classes, while localized titles at indices 1 to 17 of the filter_title string array pick a
 * LookupFilter built from a fragment shader asset name and a list of mipmap texture ids. The
 * titles are read from the top activity's resources on every call, but each filter is constructed
 * with the resources from ResUtils. A key matching nothing, including STANDARD_KEY unless a title
 * happens to equal it, yields a plain BaseFilter.
 */
package com.obdera.prettycamera.filter

import com.github.commons.base.ActivityStack
import com.github.commons.util.ResUtils
import com.obdera.prettycamera.R

object FilterFactory {
    /**
     * No branch of createFilter names this key, so it reaches the else branch and produces a plain
     * BaseFilter.
     */
    const val STANDARD_KEY = "Standard" // 原始图像
    /**
     * This key is checked only after every title branch, so resolving it first reads indices 1
     * through 17 of the title array.
     */
    const val BEAUTY_KEY = "Beauty" // 美颜滤镜

    /**
     * Requires a top activity to exist and its filter_title array to hold at least 18 entries. Any
     * key not matched by a literal branch makes the when evaluate filterTitles[1] through
     * filterTitles[17] in turn. Index 0 is never compared.
     */
    fun createFilter(curFilterKey: String): BaseFilter{
        // Titles come from the current locale, so a lookup key must equal the title text as shown
        // in that locale, not a fixed English name.
        val filterTitles = ActivityStack.getInstance().getTopActivity().resources.getStringArray(R.array.filter_title)
        val filter: BaseFilter
        // Branches are tested top to bottom and the first match wins. If a localized title equals
        // one of the English literals above, that literal's filter class is returned instead of
        // the lookup filter.
        when (curFilterKey) {
            "Bilateral" -> filter = BilateralFilter(ResUtils.getResources())
            "Invert" -> filter = InvertFilter(ResUtils.getResources())
            "Matrix" -> filter = MatrixFilter(ResUtils.getResources())
            "Sepia Tone" -> filter = SepiaFilter(ResUtils.getResources())
            "Contrast" -> filter = ContrastFilter(ResUtils.getResources())
            "Crosshatch" -> filter = CrosshatchFilter(ResUtils.getResources())
            "Exposure" -> filter = ExposureFilter(ResUtils.getResources())
            "Gamma" -> filter = GammaFilter(ResUtils.getResources())
            "Grayscale" -> filter = GrayscaleFilter(ResUtils.getResources())
            "Hue" -> filter = HueFilter(ResUtils.getResources())
            "Kuwahara" -> filter = KuwaharaFilter(ResUtils.getResources())
            "Monochrome" -> filter = MonochromeFilter(ResUtils.getResources())
            "Saturation" -> filter = SaturationFilter(ResUtils.getResources())
            "Sharpen" -> filter = SharpenFilter(ResUtils.getResources())
            "WhiteBalance" -> filter = WhiteBalanceFilter(ResUtils.getResources())
            "Bulge Distortion" -> filter = BulgeDistortionFilter(ResUtils.getResources())
            "CGA Color space" -> filter = CgaColorSpaceFilter(ResUtils.getResources())
            "Color Balance" -> filter = ColorBalanceFilter(ResUtils.getResources())
            "Brightness" -> filter = BrightnessFilter(ResUtils.getResources())
            // Each lookup branch pairs a fragment shader asset file with its mipmap ids, passed in
            // the order written. For example, the title at index 1 gives ifamaro.frag with three
            // textures.
            filterTitles[1] -> filter = LookupFilter.getInstance(
                ResUtils.getResources(), "ifamaro.frag",
                intArrayOf(R.mipmap.black_board1024, R.mipmap.overlay_map, R.mipmap.amaro_map)
            )
            filterTitles[2] -> filter = LookupFilter.getInstance(
                ResUtils.getResources(), "ifrise.frag",
                intArrayOf(R.mipmap.black_board1024, R.mipmap.overlay_map, R.mipmap.rise_map)
            )
            filterTitles[3] -> filter = LookupFilter.getInstance(
                ResUtils.getResources(), "ifhudson.frag",
                intArrayOf(
                    R.mipmap.hudson_background, R.mipmap.overlay_map, R.mipmap.hudson_map
                )
            )
            filterTitles[4] -> filter =
                LookupFilter.getInstance(ResUtils.getResources(), "ifxproii.frag", intArrayOf(R.mipmap.xpro_map, R.mipmap.vignette_map))
            filterTitles[5] -> filter = LookupFilter.getInstance(
                ResUtils.getResources(), "ifsierra.frag",
                intArrayOf(R.mipmap.sierra_vignette, R.mipmap.overlay_map, R.mipmap.sierra_map)
            )
            filterTitles[6] -> filter = LookupFilter.getInstance(ResUtils.getResources(), "iflomofi.frag", intArrayOf(R.mipmap.lomo_map, R.mipmap.vignette_map))
            filterTitles[7] -> filter = LookupFilter.getInstance(
                ResUtils.getResources(), "ifearlybird.frag",
                intArrayOf(
                    R.mipmap.early_bird_curves, R.mipmap.earlybird_overlay_map, R.mipmap.vignette_map,
                    R.mipmap.earlybird_blowout, R.mipmap.earlybird_map
                )
            )
            filterTitles[8] -> filter = LookupFilter.getInstance(
                ResUtils.getResources(), "ifsutro.frag",
                intArrayOf(
                    R.mipmap.vignette_map, R.mipmap.sutro_metal, R.mipmap.soft_light,
                    R.mipmap.soft_light, R.mipmap.sutro_edge_burn, R.mipmap.sutro_curves
                )
            )
            filterTitles[9] -> filter = LookupFilter.getInstance(
                ResUtils.getResources(), "iftoaster.frag",
                intArrayOf(
                    R.mipmap.toaster_metal, R.mipmap.toaster_soft_light, R.mipmap.toaster_curves,
                    R.mipmap.toaster_overlay_map_warm, R.mipmap.toaster_color_shift
                )
            )
            filterTitles[10] -> filter = LookupFilter.getInstance(
                ResUtils.getResources(), "ifbrannan.frag",
                intArrayOf(
                    R.mipmap.brannan_process, R.mipmap.brannan_blowout, R.mipmap.brannan_contrast,
                    R.mipmap.brannan_luma, R.mipmap.brannan_screen
                )
            )
            filterTitles[11] -> filter = LookupFilter.getInstance(ResUtils.getResources(), "ifinkwell.frag", intArrayOf(R.mipmap.inkwell_map))
            filterTitles[12] -> filter = LookupFilter.getInstance(ResUtils.getResources(), "ifwalden.frag", intArrayOf(R.mipmap.walden_map, R.mipmap.vignette_map))
            filterTitles[13] -> filter = LookupFilter.getInstance(
                ResUtils.getResources(), "ifhefe.frag",
                intArrayOf(
                    R.mipmap.edge_burn, R.mipmap.hefe_map, R.mipmap.hefe_gradient_map,
                    R.mipmap.hefe_soft_light, R.mipmap.hefe_metal
                )
            )
            filterTitles[14] -> filter =
                LookupFilter.getInstance(ResUtils.getResources(), "ifvalencia.frag", intArrayOf(R.mipmap.valencia_map, R.mipmap.valencia_gradient_map))
            filterTitles[15] -> filter = LookupFilter.getInstance(ResUtils.getResources(), "ifnashville.frag", intArrayOf(R.mipmap.nashville_map))
            filterTitles[16] -> filter = LookupFilter.getInstance(ResUtils.getResources(), "if1977.frag", intArrayOf(R.mipmap.if1977_map))
            filterTitles[17] -> filter = LookupFilter.getInstance(ResUtils.getResources(), "iflordkelvin.frag", intArrayOf(R.mipmap.kelvin_map))
            BEAUTY_KEY -> filter = BeautyFilter(ResUtils.getResources())
            else -> filter = BaseFilter(ResUtils.getResources())
        }
        // Every path assigns filter exactly once: either a matched class, or the BaseFilter
        // fallback for STANDARD_KEY, empty or unknown keys.
        return filter
    }
}
