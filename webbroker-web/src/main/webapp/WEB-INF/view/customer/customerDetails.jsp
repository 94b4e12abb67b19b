<%@include file="/WEB-INF/view/header.jspf"%>
<c:set var="view" value="/customer/customerDetails" scope="session"/>
<h2><fmt:message key="customer.title"/></h2>
<table>
<c:forEach var="f" items="${customerFields}">
    <tr><th><fmt:message key="customer.${f}"/></th><td>${f == 'country' ? customer.country.name : customer[f]}</td></tr>
</c:forEach>
</table>
<p><a href="${root}/customer/updateCustomer"><fmt:message key="customer.update"/></a></p>
</body>
</html>
