<%@tag pageEncoding="UTF-8"%>
<%@attribute name="key"%>
<%@taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<c:if test="${not empty key}"><span class="error"><fmt:message key="${key}"/></span></c:if>
