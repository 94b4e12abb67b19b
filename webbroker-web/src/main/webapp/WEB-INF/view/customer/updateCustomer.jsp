<%@include file="/WEB-INF/view/header.jspf"%>
<c:set var="view" value="/customer/updateCustomer" scope="session"/>
<h2><fmt:message key="customer.update"/></h2>
<form method="post" action="${root}/customer/customerDetails">
<table>
<c:forEach var="f" items="${customerFields}">
    <tr><th><fmt:message key="customer.${f}"/></th><td>
    <c:choose>
        <c:when test="${f == 'country'}">
            <select name="country">
            <c:forEach var="c" items="${countries}">
                <option ${c.name == customer.country.name ? 'selected' : ''}>${c.name}</option>
            </c:forEach>
            </select>
        </c:when>
        <c:otherwise><input name="${f}" value="${customer[f]}"></c:otherwise>
    </c:choose>
    </td></tr>
</c:forEach>
</table>
<input type="submit" value="<fmt:message key="form.save"/>">
</form>
</body>
</html>
