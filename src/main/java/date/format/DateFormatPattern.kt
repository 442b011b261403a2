/*
 * Named date and time patterns in the letter syntax of Java's date formatters; callers read
 * pattern to build a formatter. Some patterns include quoted French words.
 */
package date.format

enum class DateFormatPattern(val pattern: String) {
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_T_HH_MM_SS_Z("yyyy-MM-dd'T'HH:mm:ssZ"),
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_SLASH("yyyy/MM/dd"),

    /**
     * Text in single quotes prints as is, and EEEE and MMMM print full day and month names in the
     * formatter's locale.
     */
    EEEE_DD_MMMM_YYYY_HH_MM("EEEE dd MMMM yyyy à HH 'heure' mm"),
    EEEE_DD_MM_YYYY("EEEE dd/MM/yyyy"),
    EEEE_DD_MMMM_YYYY("EEEE dd MMMM yyyy"),
    EEEE_DD_MMMM("EEEE dd MMMM"),
    EEEE_D_MMMM_YYYY("EEEE d MMMM yyyy"),
    D_MMMM("d MMMM"),
    DD_MMMM_YYYY("dd MMMM yyyy"),
    DD_MM_YYYY("dd/MM/yyyy"),
    DD_MM_YYYY_HH_MM_SS("dd/MM/yyyy HH:mm:ss"),
    DD_MM_YYYY_HH_MM("dd/MM/yyyy 'à' HH'h'mm"),
    DD_MM_YYYY_HH_MM_CLOCK("dd/MM/yyyy - HH:mm"),
    DD_MM_YYYY_HH_MM_SS_COMPACT("ddMMyyyy_HHmmss"),
    DD_MM_HH_MM("dd/MM 'à' HH'h'mm"),
    HH_MM_CLOCK("HH:mm"),
    HH_MM_COMPACT("HH'h'mm"),
    HH_MM("HH 'heure' mm"),
    HH_MM_SS_SSS("HH:mm:ss:SSS"),
    MM_SS("mm:ss"),
    DD("dd"),
    MM("MM"),
    YYYY("yyyy");
}
