/*
 * Mutable holder for ten form fields: nine strings, with the birth date split into day, month and
 * year, plus the boolean cgu. equals and hashCode are value-based over all ten fields. Setters
 * store values as given, without trimming or validation.
 */
package fr.velbemex.compagnonpro.data.forms;

public class MyAccountFormData {
    private String activationCode;
    private String birthDay;
    private String birthMonth;
    private String birthYear;
    private boolean cgu;
    private String codeFCE;
    private String email;
    private String firstname;
    private String lastname;
    private String phone;

    /**
     * Two instances are equal only when they have exactly the same class and every field matches,
     * so a subclass instance never equals a MyAccountFormData. Strings are compared null-safely:
     * two nulls match, but null and "" do not. cgu, a primitive, is checked first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MyAccountFormData that = (MyAccountFormData) o;
        if (this.cgu != that.cgu) {
            return false;
        }
        String lastname = this.lastname;
        if (lastname == null ? that.lastname != null : !lastname.equals(that.lastname)) {
            return false;
        }
        String firstname = this.firstname;
        if (firstname == null ? that.firstname != null : !firstname.equals(that.firstname)) {
            return false;
        }
        String phone = this.phone;
        if (phone == null ? that.phone != null : !phone.equals(that.phone)) {
            return false;
        }
        String codeFCE = this.codeFCE;
        if (codeFCE == null ? that.codeFCE != null : !codeFCE.equals(that.codeFCE)) {
            return false;
        }
        String email = this.email;
        if (email == null ? that.email != null : !email.equals(that.email)) {
            return false;
        }
        String activationCode = this.activationCode;
        if (activationCode == null ? that.activationCode != null : !activationCode.equals(that.activationCode)) {
            return false;
        }
        String birthDay = this.birthDay;
        if (birthDay == null ? that.birthDay != null : !birthDay.equals(that.birthDay)) {
            return false;
        }
        String birthMonth = this.birthMonth;
        if (birthMonth == null ? that.birthMonth != null : !birthMonth.equals(that.birthMonth)) {
            return false;
        }
        String birthYear = this.birthYear;
        String otherBirthYear = that.birthYear;
        // The last field's comparison is returned directly, so the result is true when both values
        // are null or when equals holds.
        if (birthYear != null) {
            return birthYear.equals(otherBirthYear);
        }
        if (otherBirthYear == null) {
            return true;
        }
        return false;
    }

    public String getActivationCode() {
        return this.activationCode;
    }

    public String getBirthDay() {
        return this.birthDay;
    }

    public String getBirthMonth() {
        return this.birthMonth;
    }

    public String getBirthYear() {
        return this.birthYear;
    }

    public String getCodeFCE() {
        return this.codeFCE;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public String getLastname() {
        return this.lastname;
    }

    public String getPhone() {
        return this.phone;
    }

    /**
     * Folds the same ten fields with the multiply-by-31 scheme, in the order lastname, firstname,
     * phone, codeFCE, email, cgu, activationCode, birthDay, birthMonth, birthYear, counting a null
     * as 0 and cgu as 1 or 0. For example, all strings null with cgu true gives 31^4 = 923521.
     * Overflow wraps silently. Any field added to equals must also be added here, or equal objects
     * may hash differently.
     */
    @Override
    public int hashCode() {
        String lastname = this.lastname;
        int result = (lastname != null ? lastname.hashCode() : 0) * 31;
        String firstname = this.firstname;
        int result2 = (((result + (firstname != null ? firstname.hashCode() : 0)) * 31) + (this.phone != null ? this.phone.hashCode() : 0)) * 31;
        String codeFCE = this.codeFCE;
        int result3 = ((((result2 + (codeFCE != null ? codeFCE.hashCode() : 0)) * 31) + (this.email != null ? this.email.hashCode() : 0)) * 31) + (this.cgu ? 1 : 0);
        String activationCode = this.activationCode;
        int result4 = ((result3 * 31) + (activationCode != null ? activationCode.hashCode() : 0)) * 31;
        String birthDay = this.birthDay;
        int result5 = (result4 + (birthDay != null ? birthDay.hashCode() : 0)) * 31;
        String birthMonth = this.birthMonth;
        int result6 = (result5 + (birthMonth != null ? birthMonth.hashCode() : 0)) * 31;
        String birthYear = this.birthYear;
        return result6 + (birthYear != null ? birthYear.hashCode() : 0);
    }

    public boolean isCgu() {
        return this.cgu;
    }

    /**
     * Null is accepted and handled by equals and hashCode. Changing any field while the object
     * sits in a hash-based collection changes its hash code, so the collection can no longer find
     * it.
     */
    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setCgu(boolean cgu) {
        this.cgu = cgu;
    }

    public void setCodeFCE(String codeFCE) {
        this.codeFCE = codeFCE;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
